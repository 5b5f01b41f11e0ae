/*
 * Holds one composable lambda, created at class load with a fixed key, wrapping ScreenLambda mode
 * 0.
 */
package app.navigation;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class ComposableContent {
    public static final ComposableLambda content = ComposableLambdaKt.composableLambdaInstance(-619087649, false,
            new ScreenLambda(0));
}
