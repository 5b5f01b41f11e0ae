/*
 * Coroutine body that runs once password login has succeeded. It fires a success callback, then
 * writes a reset copy of the password login view model's state flow. create rebinds the captured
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

public final class ResetStateEffect extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Function0 onSuccess;
    public final PasswordLoginViewModel viewModel;
    public final State state;

    public ResetStateEffect(Function0 function0,
                     PasswordLoginViewModel viewModel,
                     State state,
                     Continuation continuation) {
        super(2, continuation);
        this.onSuccess = function0;
        this.viewModel = viewModel;
        this.state = state;
    }

    @Override
    public final Continuation create(Object obj, Continuation<?> completion) {
        PasswordLoginViewModel viewModel = this.viewModel;
        State state = this.state;
        return new ResetStateEffect(onSuccess, viewModel, state, completion);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ResetStateEffect effect = (ResetStateEffect) create((CoroutineScope) obj, (Continuation) obj2);
        return effect.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows a failed resume value before the state is read.
        ResultKt.throwOnFailure(obj);
        // Reads the Compose State for the success flag. The callback runs before the flow is
        // updated.
        if (((PasswordLoginUiState) this.state.getValue()).getLoginSuccess()) {
            this.onSuccess.invoke();
            MutableStateFlow uiState = this.viewModel.getMutableUiState();
            PasswordLoginUiState current = (PasswordLoginUiState) uiState.getValue();
            // This state's copy takes three values: loading and error message are kept, and the
            // third position is set to false.
            uiState.setValue(current.copy(current.isLoading(), current.getErrorMessage(), false));
        }
        return Unit.INSTANCE;
    }
}
