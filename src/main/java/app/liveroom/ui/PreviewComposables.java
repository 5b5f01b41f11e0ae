/*
 * Creates three ComposableLambda instances once, at class load. Each wraps a
 * ComposableLambdaDispatcher built with its own integer argument and is registered under its own
 * fixed key.
 */
package app.liveroom.ui;

import app.ui.compose.ComposableLambdaDispatcher;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class PreviewComposables {
    public static final ComposableLambda firstComposable;
    public static final ComposableLambda secondComposable;
    public static final ComposableLambda thirdComposable;

    static {
        // Each call passes false as the tracked flag.
        firstComposable = ComposableLambdaKt.composableLambdaInstance(-183844786, false, new ComposableLambdaDispatcher(20));
        secondComposable = ComposableLambdaKt.composableLambdaInstance(2115342574, false, new ComposableLambdaDispatcher(21));
        thirdComposable = ComposableLambdaKt.composableLambdaInstance(219293389, false, new ComposableLambdaDispatcher(22));
    }
}
