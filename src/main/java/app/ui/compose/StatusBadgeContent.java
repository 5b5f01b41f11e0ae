/*
 * Composable content that draws the stored text in white at medium weight, padded by 6 dp
 * horizontally and 1 dp vertically. It skips the body when the composer allows.
 */
package app.ui.compose;

import androidx.compose.foundation.layout.PaddingKt;
import androidx.compose.material3.TextKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Color;
import androidx.compose.ui.text.font.FontWeight;
import androidx.compose.ui.unit.Dp;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class StatusBadgeContent implements Function2 {
    public final String text;
    public final long color;

    public StatusBadgeContent(String text, long color) {
        this.text = text;
        this.color = color;
    }

    @Override
    public final Object invoke(Object composerArg, Object flags) {
        Composer composer = (Composer) composerArg;
        int intValue = ((Integer) flags).intValue();
        // The first argument is false only when the low two bits of flags equal 2. For flags 2,
        // shouldExecute gets false and 0, so the composer may skip to the group end. Flags of 0 or
        // 3 give true, so the body runs.
        if (composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
            // Both the start and the end of the trace depend on the same check, so they are always
            // paired.
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(612905075, intValue, -1, "com.dalrelor.ztsj.zentovr.presentation.components.StatusBadge.<anonymous> (CommonComponents.kt:197)");
            }
            // The stored long is passed in two separate argument slots of the Text call.
            TextKt.Text__4IGK_g(this.text, PaddingKt.padding_VpY3zN4(Modifier.Companion, Dp.constructor_impl(6), Dp.constructor_impl(1)), Color.Companion.getWhite_0d7_KjU(), this.color, null, FontWeight.Companion.getMedium(), null, 0L, null, null, this.color, 0, false, 0, 0, null, null, composer, 197040, 0, 130000);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
