/*
 * Suspend lambda that hands the captured Device to DeviceControlViewModel.selectDevice. Its
 * Function2 is typed with CoroutineScope and Continuation, so invoke needs no casts. invoke takes
 * a copy from create bound to that continuation, runs the copy's body with Unit at once and
 * returns Unit.
 */
package app.navigation;

import com.dalrelor.ztsj.zentovr.domain.model.Device;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import ui.control.DeviceControlViewModel;

public final class SelectDeviceEffect extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final DeviceControlViewModel viewModel;
    /**
     * Set when the effect is built; every copy made by create passes on the same device.
     */
    public final Device device;

    public SelectDeviceEffect(DeviceControlViewModel viewModel, Device device, Continuation continuation) {
        super(2, continuation);
        this.viewModel = viewModel;
        this.device = device;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new SelectDeviceEffect(viewModel, device, continuation);
    }

    @Override
    public final Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
        SelectDeviceEffect effect = (SelectDeviceEffect) create(scope, continuation);
        Unit unit = Unit.INSTANCE;
        effect.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        // selectDevice runs on the calling thread; the body never suspends, so no state is kept
        // between resumptions.
        viewModel.selectDevice(device);
        return Unit.INSTANCE;
    }
}
