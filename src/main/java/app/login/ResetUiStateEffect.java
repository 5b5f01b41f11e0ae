/*
 * Coroutine body that runs once a password change has succeeded. It fires a success callback, then
 * writes a reset copy of the forget-password view model's state flow. create rebinds the captured
 * callback, view model and state to a new continuation. invoke builds that instance and runs it at
 * once. invokeSuspend finishes in one step, with no suspension point.
 */
package app.login;

import androidx.compose.runtime.State;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.MutableStateFlow;

public final class ResetUiStateEffect extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Function0 onSuccess;
    public final ForgetPasswordViewModel viewModel;
    public final State state;

    public ResetUiStateEffect(Function0 function0,
                       ForgetPasswordViewModel viewModel,
                       State state,
                       Continuation continuation) {
        super(2, continuation);
        this.onSuccess = function0;
        this.viewModel = viewModel;
        this.state = state;
    }

    @Override
    public final Continuation create(Object obj, Continuation<?> completion) {
        ForgetPasswordViewModel viewModel = this.viewModel;
        State state = this.state;
        return new ResetUiStateEffect(onSuccess, viewModel, state, completion);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ResetUiStateEffect effect = (ResetUiStateEffect) create((CoroutineScope) obj, (Continuation) obj2);
        return effect.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows a failed resume value before the state is read.
        ResultKt.throwOnFailure(obj);
        // Reads the change-success flag from the Compose State. The callback runs before the flow
        // is written.
        if (((ForgetPasswordUiState) this.state.getValue()).getChangeSuccess()) {
            this.onSuccess.invoke();
            MutableStateFlow uiState = this.viewModel.getUiStateFlow();
            ForgetPasswordUiState current = (ForgetPasswordUiState) uiState.getValue();
            // The copy keeps loading, error message and countdown, and passes false in the third
            // and fifth positions. Nothing is written if the flag is false.
            uiState.setValue(current.copy(current.isLoading(), current.getErrorMessage(), false, current.getCountdown(), false));
        }
        return Unit.INSTANCE;
    }
}
