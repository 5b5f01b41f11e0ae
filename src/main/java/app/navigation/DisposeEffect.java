/*
 * Coroutine body that calls FavoriteViewModel.refresh on the view model it captured. invoke asks
 * create for a fresh copy bound to the given continuation, then runs that copy's invokeSuspend
 * with Unit on the calling thread. The refresh is therefore done before invoke returns Unit, and
 * no suspension is ever reported.
 */
package app.navigation;

import app.ranking.screen.FavoriteViewModel;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class DisposeEffect extends SuspendLambda implements Function2<Object, Object, Object> {
    public final FavoriteViewModel viewModel;

    public DisposeEffect(FavoriteViewModel viewModel, Continuation continuation) {
        super(2, continuation);
        this.viewModel = viewModel;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new DisposeEffect(viewModel, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        DisposeEffect effect = (DisposeEffect) create((CoroutineScope) scope, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        effect.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // With Unit as input nothing is rethrown here; a failed Result would be thrown before the
        // refresh runs.
        ResultKt.throwOnFailure(result);
        FavoriteViewModel.refresh(viewModel);
        return Unit.INSTANCE;
    }
}
