/*
 * Checks a profile UI state once and reacts to a successful update. invoke obtains a copy from
 * create tied to the caller's continuation and runs its body with Unit immediately. The body reads
 * uiState as it stands at that moment, so later changes are not seen by this run.
 */
package app.navigation;

import androidx.compose.runtime.State;

import app.profile.ProfileUiState;
import app.profile.UserProfileViewModel;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

/**
 * Runs the callback and resets the flag once the profile state reports success.
 */
public final class StateCollectingEffect extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Function0 onSuccess;
    public final UserProfileViewModel viewModel;
    public final State uiState;

    public StateCollectingEffect(Function0 onSuccess, UserProfileViewModel viewModel, State uiState,
            Continuation continuation) {
        super(2, continuation);
        this.onSuccess = onSuccess;
        this.viewModel = viewModel;
        this.uiState = uiState;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        UserProfileViewModel viewModel = this.viewModel;
        State uiState = this.uiState;
        // The copy shares the same callback, view model and state holder.
        return new StateCollectingEffect(onSuccess, viewModel, uiState, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        StateCollectingEffect effect = (StateCollectingEffect) create((CoroutineScope) scope,
                (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        effect.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        // The cast assumes the state holds a ProfileUiState; when getProfileUpdated is false,
        // nothing else happens.
        if (((ProfileUiState) uiState.getValue()).getProfileUpdated()) {
            // onSuccess runs first; clearMessage follows only if onSuccess returns normally.
            onSuccess.invoke();
            viewModel.clearMessage();
        }
        return Unit.INSTANCE;
    }
}
