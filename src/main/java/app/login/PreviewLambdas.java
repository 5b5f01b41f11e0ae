/*
 * Caches one composable lambda, built at class load with a fixed key and tracking off, and reused
 * on every access.
 */
package app.login;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import app.ui.compose.ComposableSingletons;

public abstract class PreviewLambdas {

    public static final ComposableLambda PREVIEW = ComposableLambdaKt.composableLambdaInstance(
            2090265185,
            false,
            new ComposableSingletons(14));
}
