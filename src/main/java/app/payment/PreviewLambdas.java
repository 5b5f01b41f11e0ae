/*
 * Holds three singleton composable lambdas created once at class load, each with a fixed key and a
 * dispatcher instance chosen by an integer case. Each is passed false, so none is tracked.
 */
package app.payment;

import app.liveroom.ui.LambdaDispatcher;
import app.ui.compose.ComposableLambdaDispatcher;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class PreviewLambdas {

    public static final ComposableLambda primaryLambda = ComposableLambdaKt.composableLambdaInstance(58191645, false, new ComposableLambdaDispatcher(23));
    public static final ComposableLambda secondaryLambda = ComposableLambdaKt.composableLambdaInstance(1983923708, false, new ComposableLambdaDispatcher(24));
    public static final ComposableLambda tertiaryLambda = ComposableLambdaKt.composableLambdaInstance(1902151645, false, new LambdaDispatcher(1));
}
