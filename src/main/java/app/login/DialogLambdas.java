/*
 * Caches four composable lambdas for the dialog. Each is built once at class load with its own
 * fixed key and tracking turned off.
 */
package app.login;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import app.ui.compose.ComposableLambdaDispatcher;
import app.ui.compose.ComposableSingletons;

/**
 * 登录流程中可组合 lambda 的缓存引用。
 */
public abstract class DialogLambdas {
    /**
     * The title's body is a dispatcher instance. The other three bodies are composable singletons
     * constructed with 8, 9 and 10, in field order.
     */
    public static final ComposableLambda DIALOG_TITLE = ComposableLambdaKt.composableLambdaInstance(1225354274, false,
            new ComposableLambdaDispatcher(7));
    public static final ComposableLambda DIALOG_MESSAGE = ComposableLambdaKt.composableLambdaInstance(387347939, false,
            new ComposableSingletons(8));
    public static final ComposableLambda DIALOG_BUTTONS = ComposableLambdaKt.composableLambdaInstance(-1885596646, false,
            new ComposableSingletons(9));
    public static final ComposableLambda DIALOG_FOOTER = ComposableLambdaKt.composableLambdaInstance(1009924635, false,
            new ComposableSingletons(10));
}
