/*
 * Creates four composable lambda singletons once, at class initialization; each wraps a dispatcher
 * object selected by its integer argument.
 */
package ui.control;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import app.ui.compose.ComposableLambdaDispatcher;
import app.ui.compose.ComposableSingletons;

public abstract class ScreenComposables
{
    /**
     * The first argument is the lambda's fixed key and false marks it as untracked; every use of
     * the field gets the same instance.
     */
    public static final ComposableLambda fallbackContent = ComposableLambdaKt.composableLambdaInstance(1506970120, false, new ComposableLambdaDispatcher(8));
    public static final ComposableLambda primaryContent = ComposableLambdaKt.composableLambdaInstance(936927447, false, new ComposableSingletons(15));
    public static final ComposableLambda secondaryContent = ComposableLambdaKt.composableLambdaInstance(-656601763, false, new ComposableSingletons(16));
    public static final ComposableLambda tertiaryContent = ComposableLambdaKt.composableLambdaInstance(1657210984, false, new ComposableSingletons(17));
}
