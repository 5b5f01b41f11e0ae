/*
 * Composable lambda that calls PaymentOptionItem again with the label, icon, selection, color,
 * click callback and modifier captured at creation.
 */
package app.payment;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.painter.Painter;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class PaymentIconContent
implements Function2 {
    public final String label;
    public final Painter icon;
    public final boolean selected;
    public final long color;
    public final Function0 onClick;
    public final Modifier modifier;
    public final int changedFlags;

    public PaymentIconContent(String label, Painter icon, boolean selected, long color, Function0 onClick, Modifier modifier, int changedFlags) {
        this.label = label;
        this.icon = icon;
        this.selected = selected;
        this.color = color;
        this.onClick = onClick;
        this.modifier = modifier;
        this.changedFlags = changedFlags;
    }

    @Override
    public Object invoke(Object composerArg, Object changed) {
        Composer composer = (Composer)composerArg;
        ((Integer)changed).getClass();
        // Bit 0 forces recomposition, and the trailing 0 marks no parameter as defaulted, so every
        // captured argument is passed as given.
        int flags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        LoadingStateHelper.PaymentOptionItem(this.label, this.icon, this.selected, this.color, this.onClick, this.modifier, composer, flags, 0);
        return Unit.INSTANCE;
    }
}
