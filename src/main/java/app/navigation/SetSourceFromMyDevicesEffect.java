/*
 * Forwards a boolean captured at construction to DeviceControlViewModel.setSourceFromMyDevices,
 * printing it first. invoke gets a copy of the effect from create, bound to the given
 * continuation, and runs its body with Unit on the calling thread. The setter has therefore run by
 * the time invoke returns Unit.
 */
package app.navigation;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import ui.control.DeviceControlViewModel;

public final class SetSourceFromMyDevicesEffect extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final DeviceControlViewModel viewModel;
    /**
     * Fixed when the effect is built; copies from create carry the same flag.
     */
    public final boolean fromMyDevices;

    public SetSourceFromMyDevicesEffect(DeviceControlViewModel viewModel, boolean fromMyDevices,
            Continuation continuation) {
        super(2, continuation);
        this.viewModel = viewModel;
        this.fromMyDevices = fromMyDevices;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new SetSourceFromMyDevicesEffect(viewModel, fromMyDevices, continuation);
    }

    @Override
    public final Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
        SetSourceFromMyDevicesEffect effect = (SetSourceFromMyDevicesEffect) create(scope, continuation);
        Unit unit = Unit.INSTANCE;
        effect.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        DeviceControlViewModel viewModel = this.viewModel;
        boolean fromMyDevices = this.fromMyDevices;
        // For true this prints "[VM] setSourceFromMyDevices=true" before the view model is
        // updated.
        String message = "[VM] setSourceFromMyDevices=" + fromMyDevices;
        System.out.println(message);
        // The setter runs after the log line, so the log appears even if the setter throws.
        viewModel.setSourceFromMyDevices(fromMyDevices);
        return Unit.INSTANCE;
    }
}
