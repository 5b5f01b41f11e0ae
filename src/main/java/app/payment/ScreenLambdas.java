/*
 * Holds ten singleton composable lambdas for the payment screens, each created once at class load
 * with a fixed key and a dispatcher instance whose integer selects its case. Three dispatcher
 * types appear: ComposableLambdaDispatcher with cases 25 to 29, ComposableSingletonLambda with
 * cases 0 to 3, and LambdaDispatcher with case 2.
 */
package app.payment;

import app.liveroom.ui.LambdaDispatcher;
import app.ui.compose.ComposableLambdaDispatcher;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class ScreenLambdas {

    /**
     * Keys must stay stable and distinct, because the composer uses them to identify each lambda's
     * group.
     */
    public static final ComposableLambda sectionHeader = ComposableLambdaKt.composableLambdaInstance(-868571045, false, new ComposableLambdaDispatcher(25));
    public static final ComposableLambda sectionFooter = ComposableLambdaKt.composableLambdaInstance(2130073594, false, new ComposableLambdaDispatcher(26));
    public static final ComposableLambda emptyHint = ComposableLambdaKt.composableLambdaInstance(1525066876, false, new ComposableLambdaDispatcher(27));
    public static final ComposableLambda loadingIndicator = ComposableLambdaKt.composableLambdaInstance(-857149453, false, new ComposableLambdaDispatcher(28));
    public static final ComposableLambda errorBanner = ComposableLambdaKt.composableLambdaInstance(-1374654669, false, new ComposableLambdaDispatcher(29));
    public static final ComposableLambda amountLabel = ComposableLambdaKt.composableLambdaInstance(-1466978070, false, new ComposableSingletonLambda(0));
    public static final ComposableLambda amountInput = ComposableLambdaKt.composableLambdaInstance(841400764, false, new ComposableSingletonLambda(1));
    public static final ComposableLambda methodRow = ComposableLambdaKt.composableLambdaInstance(826666507, false, new ComposableSingletonLambda(2));
    public static final ComposableLambda confirmButton = ComposableLambdaKt.composableLambdaInstance(-1241636356, false, new LambdaDispatcher(2));
    public static final ComposableLambda cancelButton = ComposableLambdaKt.composableLambdaInstance(-1341801456, false, new ComposableSingletonLambda(3));
}
