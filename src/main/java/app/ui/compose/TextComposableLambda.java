/*
 * Renders a single Material3 Text from one captured string, with kind choosing how the string
 * becomes display text. Kind 0 shows it as is, kind 1 passes it through the driving history
 * formatYearMonth, and any other kind through the recharge history formatMonth. All styling
 * arguments are left at their defaults. Each branch asks the composer whether to run and otherwise
 * skips the group, tracing only while a trace is active.
 */
package app.ui.compose;

import androidx.compose.material3.TextKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import app.history.DrivingHistoryKt;
import app.payment.RechargeHistoryScreenKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class TextComposableLambda implements Function2 {
    // Selects which screen's text content this lambda renders.
    public final int kind;
    public final String text;

    /**
     * The kind is not checked, so any value other than 0 and 1 takes the formatMonth branch.
     */
    public TextComposableLambda(String str, int i) {
        this.kind = i;
        this.text = str;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        Composer composer = (Composer) p0;
        int changed = (Integer) p1;
        switch (this.kind) {
            case 0:
                // For changed = 2, shouldExecute receives (false, 0) and may skip. For changed = 1
                // it receives (true, 1) and the text is drawn.
                if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-852050641, changed, -1, "com.example.app.presentation.components.AgreementViewer.<anonymous>.<anonymous>.<anonymous>.<anonymous> (AgreementViewer.android.kt:31)");
                    }
                    TextKt.Text__4IGK_g(this.text, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                    return Unit.INSTANCE;
                }
                composer.skipToGroupEnd();
                return Unit.INSTANCE;
            case 1:
                if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-506654376, changed, -1, "com.example.app.presentation.screens.driving.MonthSelectorCard.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (DrivingHistoryScreen.kt:139)");
                    }
                    // Formatting runs each time this branch executes, not once at construction. A
                    // skipped group therefore never calls formatYearMonth.
                    TextKt.Text__4IGK_g(DrivingHistoryKt.formatYearMonth(this.text), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                    return Unit.INSTANCE;
                }
                composer.skipToGroupEnd();
                return Unit.INSTANCE;
            default:
                if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(930750088, changed, -1, "com.example.app.presentation.screens.payment.MonthSelectorCard.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (RechargeHistoryScreen.kt:156)");
                    }
                    // The formatted string is not cached, so formatMonth runs again on every
                    // recomposition that reaches this branch.
                    TextKt.Text__4IGK_g(RechargeHistoryScreenKt.formatMonth(this.text), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                    return Unit.INSTANCE;
                }
                composer.skipToGroupEnd();
                return Unit.INSTANCE;
        }
    }
}
