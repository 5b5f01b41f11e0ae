/*
 * Restart lambda that calls one of two composables again with the text and modifier captured from
 * their previous call. Kind 0 draws BalanceDisplayCard and any other kind draws loadingView.
 */
package app.ui.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ModifiedContentLambda implements Function2 {
    // Selects which composable this lambda restarts.
    public final int kind;
    public final int changed;
    public final Modifier modifier;
    public final String text;

    public ModifiedContentLambda(String text, Modifier modifier, int changed, int kind) {
        this.kind = kind;
        this.text = text;
        this.modifier = modifier;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        int kind = this.kind;
        Composer composer = (Composer) p0;
        switch (kind) {
            case 0: {
                // The stored changed flags get their lowest bit set before updateChangedFlags, so
                // 6 becomes 7. The Integer passed as the second argument is ignored.
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                BalanceComponentsKt.BalanceDisplayCard(this.text, this.modifier, composer, updateChangedFlags);
                break;
            }
            default: {
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                // loadingView takes one more int than BalanceDisplayCard, and it is always passed
                // 0 here.
                StateComponentsKt.loadingView(this.text, this.modifier, composer, updateChangedFlags, 0);
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
