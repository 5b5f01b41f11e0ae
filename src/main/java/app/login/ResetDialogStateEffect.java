/*
 * Coroutine body that runs once login has succeeded. It fires a success callback, then writes a
 * reset copy of the login view model's state flow. create copies the captured callback, view model
 * and state into a new instance bound to the given continuation. invoke builds that instance and
 * runs it. invokeSuspend does all the work in one step, with no suspension point.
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

public final class ResetDialogStateEffect extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Function0 onSuccess;
    public final LoginViewModel viewModel;
    public final State state;

    public ResetDialogStateEffect(Function0 function0,
                           LoginViewModel viewModel,
                           State state,
                           Continuation continuation) {
        // Arity 2 matches the scope-and-continuation pair that invoke receives.
        super(2, continuation);
        this.onSuccess = function0;
        this.viewModel = viewModel;
        this.state = state;
    }

    @Override
    public final Continuation create(Object obj, Continuation<?> completion) {
        LoginViewModel viewModel = this.viewModel;
        State state = this.state;
        return new ResetDialogStateEffect(onSuccess, viewModel, state, completion);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ResetDialogStateEffect effect = (ResetDialogStateEffect) create((CoroutineScope) obj, (Continuation<?>) obj2);
        return effect.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the resumed value carries a failure, so a failed resume stops before any
        // state is read.
        ResultKt.throwOnFailure(obj);
        // The check reads the Compose State value, while the write below goes to the view model's
        // flow. The callback runs before that write.
        if (((LoginUiState) this.state.getValue()).getLoginSuccess()) {
            this.onSuccess.invoke();
            MutableStateFlow uiState = this.viewModel.getMutableUiState();
            LoginUiState current = (LoginUiState) uiState.getValue();
            // The copy keeps loading, error message and countdown, and passes false in the third
            // and fifth positions. When the flag is false, nothing is written.
            uiState.setValue(current.copy(current.isLoading(), current.getErrorMessage(), false, current.getCountdown(), false));
        }
        return Unit.INSTANCE;
    }
}
