/*
 * Holds two composable lambda singletons, each built once when the class initializes and each
 * wrapping a dispatcher object chosen by a small integer argument.
 */
package app.ranking.screen;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import app.liveroom.ui.LambdaDispatcher;
import app.payment.ComposableSingletonLambda;

public abstract class ComposeLambdas {
    /**
     * The integer key identifies the lambda to the Compose runtime, and false is passed as the
     * tracking flag; both fields are reused rather than rebuilt.
     */
    public static final ComposableLambda COMPOSABLE_PREVIEW = ComposableLambdaKt.composableLambdaInstance(143945680, false, new LambdaDispatcher(17));
    public static final ComposableLambda COMPOSABLE_FOCUSED = ComposableLambdaKt.composableLambdaInstance(-835207719, false, new ComposableSingletonLambda(15));
}
