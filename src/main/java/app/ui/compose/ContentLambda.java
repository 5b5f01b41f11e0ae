/*
 * Replays a SystemNoticeTicker call with the captured items, modifier, count and content, forcing
 * the re-run through updated changed flags.
 */
package app.ui.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ContentLambda implements Function2 {
    public final int changedFlags;
    public final int kind;
    public final List items;
    public final Modifier modifier;
    public final int count;
    public final Function1 content;

    /**
     * kind is stored like the other arguments but only chooses between two branches.
     */
    public ContentLambda(List items, Modifier modifier, int count, Function1 content, int changedFlags, int kind) {
        this.kind = kind;
        this.items = items;
        this.modifier = modifier;
        this.count = count;
        this.content = content;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composer, Object $changed) {
        // Both branches make the same call, so the result does not depend on kind. Any value other
        // than 0 takes the default branch.
        switch (this.kind) {
            case 0:
                Composer composer0 = (Composer) composer;
                ((Number) $changed).intValue();
                int $changed1 = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                SystemNoticeTickerKt.SystemNoticeTicker(this.items, this.modifier, this.count, this.content, composer0, $changed1);
                break;
            default:
                Composer $composer = (Composer) composer;
                ((Number) $changed).intValue();
                int $changed2 = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                SystemNoticeTickerKt.SystemNoticeTicker(this.items, this.modifier, this.count, this.content, $composer, $changed2);
                break;
        }
        return Unit.INSTANCE;
    }
}
