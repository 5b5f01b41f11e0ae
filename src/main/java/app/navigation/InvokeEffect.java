/*
 * Coroutine body that runs the captured Function0 once. invoke clones it through create with the
 * caller's continuation and calls the clone's invokeSuspend directly, so the action finishes on
 * the calling thread before invoke returns Unit.
 */
package app.navigation;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class InvokeEffect extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Function0 action;

    public InvokeEffect(Function0 action, Continuation continuation) {
        super(2, continuation);
        this.action = action;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new InvokeEffect(action, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        InvokeEffect effect = (InvokeEffect) create((CoroutineScope) scope, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        effect.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        // The action's return value is discarded, and any exception it throws leaves invoke
        // uncaught.
        action.invoke();
        return Unit.INSTANCE;
    }
}
