/*
 * Coroutine body that asks the view model to load the current month from AppContextHolder,
 * finishing in one step without suspending.
 */
package app.payment;

import app.context.AppContextHolder;

import kotlin.Unit;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class ResetSessionJob
extends SuspendLambda
implements Function2<Object, Object, Object> {
    public final RechargeHistoryViewModel viewModel;

    public ResetSessionJob(RechargeHistoryViewModel viewModel, Continuation continuation) {
        super(2, continuation);
        this.viewModel = viewModel;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new ResetSessionJob(this.viewModel, continuation);
    }

    @Override
    public Object invoke(Object scope, Object continuation) {
        // Builds a fresh copy bound to the given continuation and runs it at once, so each launch
        // has its own state.
        return ((ResetSessionJob)this.create((CoroutineScope)scope, (Continuation)continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed incoming result is rethrown before any work is done.
        ResultKt.throwOnFailure(result);
        this.viewModel.loadMonth(AppContextHolder.INSTANCE.currentMonth());
        return Unit.INSTANCE;
    }
}
