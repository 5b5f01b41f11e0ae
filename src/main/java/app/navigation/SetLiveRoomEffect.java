/*
 * Copies a live room from Compose state into DeviceControlViewModel. invoke gets a copy from
 * create tied to the caller's continuation and runs its body with Unit at once. The body reads
 * liveRoomState when it runs, not when the effect was built, then logs the room to standard output
 * and stores it in the view model's liveRoom state.
 */
package app.navigation;

import androidx.compose.runtime.MutableState;

import com.dalrelor.ztsj.zentovr.domain.model.LiveRoom;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import ui.control.DeviceControlViewModel;

public final class SetLiveRoomEffect extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final MutableState liveRoomState;
    public final DeviceControlViewModel viewModel;

    public SetLiveRoomEffect(DeviceControlViewModel viewModel, MutableState liveRoomState,
            Continuation continuation) {
        super(2, continuation);
        this.liveRoomState = liveRoomState;
        this.viewModel = viewModel;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        MutableState liveRoomState = this.liveRoomState;
        return new SetLiveRoomEffect(viewModel, liveRoomState, continuation);
    }

    @Override
    public final Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
        SetLiveRoomEffect effect = (SetLiveRoomEffect) create(scope, continuation);
        Unit unit = Unit.INSTANCE;
        effect.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        LiveRoom value = (LiveRoom) liveRoomState.getValue();
        // A null value skips both the log line and the update, so the view model's live room is
        // left unchanged.
        if (value != null) {
            DeviceControlViewModel viewModel = this.viewModel;
            String id = value.getId();
            String name = value.getName();
            // A null name prints as empty; for id r1 and no name this gives "[VM] setLiveRoom
            // id=r1, name=".
            String message = "[VM] setLiveRoom id=" + id + ", name=" + (name == null ? "" : name);
            System.out.println(message);
            viewModel.getLiveRoom().setValue(value);
        }
        return Unit.INSTANCE;
    }
}
