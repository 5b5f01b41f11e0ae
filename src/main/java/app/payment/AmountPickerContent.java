/*
 * Composable lambda that calls MonthSelectorCard again with the options, title, value and callback
 * captured at creation, serving as the restart body for that composable.
 */
package app.payment;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class AmountPickerContent
implements Function2 {
    public final List options;
    public final String title;
    public final double value;
    public final Function1 onChange;
    public final int changedFlags;

    public AmountPickerContent(List options, String title, double value, Function1 onChange, int changedFlags) {
        this.options = options;
        this.title = title;
        this.value = value;
        this.onChange = onChange;
        this.changedFlags = changedFlags;
    }

    @Override
    public Object invoke(Object composerArg, Object changed) {
        Composer composer = (Composer)composerArg;
        ((Integer)changed).intValue();
        // Setting bit 0 forces recomposition instead of a skip; the incoming changed argument is
        // ignored in favour of the captured flags.
        int flags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        RechargeHistoryScreenKt.MonthSelectorCard(this.options, this.title, this.value, this.onChange, composer, flags);
        return Unit.INSTANCE;
    }
}
