/*
 * Caches one composable lambda, built once at class load with a fixed key and tracking off, so
 * every access reuses the same instance.
 */
package app.login;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import app.ui.compose.ComposableSingletons;

/**
 * 登录界面使用的可组合 lambda 缓存。
 */
public abstract class ComposeLambdas {
    public static final ComposableLambda CONTENT = ComposableLambdaKt.composableLambdaInstance(-336867194, false,
            new ComposableSingletons(7));

}
