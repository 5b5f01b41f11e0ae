/*
 * Coroutine body that runs once registration has succeeded. It fires a success callback, then
 * writes a reset copy of the registration state held by LoginViewModel2. create rebinds the
 * captured callback, view model and state to a new continuation. invoke builds that instance and
 * runs it at once. invokeSuspend does all its work in one step, with no suspension point.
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

public final class ResetTermsStateEffect extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Function0 onSuccess;
    public final LoginViewModel2 viewModel;
    public final State state;

    public ResetTermsStateEffect(Function0 function0,
                          LoginViewModel2 viewModel,
                          State state,
                          Continuation continuation) {
        super(2, continuation);
        this.onSuccess = function0;
        this.viewModel = viewModel;
        this.state = state;
    }

    @Override
    public final Continuation create(Object obj, Continuation<?> completion) {
        LoginViewModel2 viewModel = this.viewModel;
        State state = this.state;
        return new ResetTermsStateEffect(onSuccess, viewModel, state, completion);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ResetTermsStateEffect effect = (ResetTermsStateEffect) create((CoroutineScope) obj, (Continuation) obj2);
        return effect.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows a failed resume value before any state is read.
        ResultKt.throwOnFailure(obj);
        // The success flag comes from the Compose State, while the reset below targets the view
        // model's MutableStateFlow.
        if (((RegisterUiState) this.state.getValue()).getRegisterSuccess()) {
            this.onSuccess.invoke();
            MutableStateFlow uiState = this.viewModel.getMutableUiState();
            RegisterUiState current = (RegisterUiState) uiState.getValue();
            // The copy keeps loading, error message and countdown, and passes false in the third
            // and fifth positions. Nothing is written while the flag is false.
            uiState.setValue(current.copy(current.isLoading(), current.getErrorMessage(), false, current.getCountdown(), false));
        }
        return Unit.INSTANCE;
    }
}
