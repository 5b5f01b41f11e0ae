/*
 * Captures a Destination, an enabled flag, a click callback, a Modifier and a change mask, and
 * replays them as one DestinationItem call when Compose invokes it. The incoming flags are only
 * checked to be a non-null Integer. The stored mask, with bit 0 set, is converted by
 * updateChangedFlags before the call, and Unit is returned.
 */
package app.ui.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import app.navigation.Destination;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class FlaggedComposable implements Function2 {
    public final boolean enabled;
    public final Function0 onClick;
    public final Modifier modifier;
    public final Destination state;
    public final int changed;

    public FlaggedComposable(Destination state, boolean enabled, Function0 onClick, Modifier modifier, int changed) {
        this.state = state;
        this.enabled = enabled;
        this.onClick = onClick;
        this.modifier = modifier;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object flags) {
        Composer composer = (Composer) composerArg;
        ((Integer) flags).getClass();
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        InvalidAmountSnackbar.DestinationItem(this.state, this.enabled, this.onClick, this.modifier, composer, updateChangedFlags);
        return Unit.INSTANCE;
    }
}
