/*
 * Caches three composable lambdas, each built once at class load with its own fixed key and
 * tracking off, so callers share the same instances.
 */
package app.login;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import app.ui.compose.ComposableSingletons;

public abstract class ScreenLambdas {

    /**
     * The bodies are composable singletons constructed with 11, 12 and 13, in field order.
     */
    public static final ComposableLambda SCREEN_HEADER = ComposableLambdaKt.composableLambdaInstance(
            1370590372,
            false,
            new ComposableSingletons(11));
    public static final ComposableLambda SCREEN_CONTENT = ComposableLambdaKt.composableLambdaInstance(
            -1277450644,
            false,
            new ComposableSingletons(12));
    public static final ComposableLambda SCREEN_FOOTER = ComposableLambdaKt.composableLambdaInstance(
            -1527654187,
            false,
            new ComposableSingletons(13));
}
