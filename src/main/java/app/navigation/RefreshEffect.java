/*
 * Wraps DeviceViewModel.loadDevices as a suspend lambda. create copies the captured view model
 * into a new instance tied to the given continuation. invoke runs that copy's body at once with
 * Unit, so loadDevices has returned before invoke returns Unit.
 */
package app.navigation;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import app.devices.ui.DeviceViewModel;

/**
 * Reloads the captured view model's devices once per launch and completes without suspending.
 */
public final class RefreshEffect extends SuspendLambda implements Function2<Object, Object, Object> {
    public final DeviceViewModel controller;

    public RefreshEffect(DeviceViewModel controller, Continuation continuation) {
        super(2, continuation);
        this.controller = controller;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        // The first argument is ignored; only the captured view model and the new continuation
        // carry over.
        return new RefreshEffect(controller, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        RefreshEffect effect = (RefreshEffect) create((CoroutineScope) scope, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        effect.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        // Exceptions from loadDevices are not caught here and propagate out of invoke.
        controller.loadDevices();
        return Unit.INSTANCE;
    }
}
