/*
 * Creates four ComposableLambda instances once, at class load. Two wrap ComposableSingletons
 * blocks, one wraps LiveRoomComposableLambdas and one wraps ComposableLambdaDispatcher; each has a
 * fixed key and tracked set to false.
 */
package app.liveroom.ui;

import app.ui.compose.ComposableLambdaDispatcher;
import app.ui.compose.ComposableSingletons;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class SingletonComposables {
    public static final ComposableLambda firstComposable;
    public static final ComposableLambda fourthComposable;
    public static final ComposableLambda secondComposable;
    public static final ComposableLambda thirdComposable;

    static {
        // Assignments run in first, second, third, fourth order during static initialization, so
        // all four are set before any outside read.
        firstComposable = ComposableLambdaKt.composableLambdaInstance(-276539223, false, new ComposableSingletons(28));
        secondComposable = ComposableLambdaKt.composableLambdaInstance(1870158885, false, new ComposableSingletons(29));
        thirdComposable = ComposableLambdaKt.composableLambdaInstance(249430542, false, new LiveRoomComposableLambdas(0));
        fourthComposable = ComposableLambdaKt.composableLambdaInstance(198762782, false, new ComposableLambdaDispatcher(19));
    }
}
