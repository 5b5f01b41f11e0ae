/*
 * Supplies Compose helpers for image loading: a dispatcher chosen once at class load, a state
 * factory, a remembered coroutine scope and a remembered request. The scope and request helpers
 * keep their results in the composer's remembered slots and rebuild them only when a tracked input
 * changes, so callers must call them at the same position in every composition. rememberImageScope
 * reuses the composition scope's context but swaps in the main dispatcher's immediate variant, the
 * shared fallback, or the unconfined dispatcher in inspection mode.
 */
package app.coil.compose;

import J0.p_2;

import K0.A_2;
import K0.d_2;

import X0.g_2;

import android.content.Context;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.CompositionScopedCoroutineScopeCanceller;
import androidx.compose.runtime.EffectsKt;
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;
import androidx.compose.ui.platform.InspectionModeKt;

import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.MainCoroutineDispatcher;

public abstract class CoilComposeUtils {
    /**
     * Set once: the main dispatcher's immediate variant when it can be used, otherwise the
     * unconfined dispatcher.
     */
    public static final CoroutineDispatcher imageDispatcher;

    static {
        CoroutineDispatcher coroutineDispatcher;
        // Falls back to the unconfined dispatcher when no main dispatcher is available
        try {
            coroutineDispatcher = Dispatchers.getMain().getImmediate();
            // Calling isDispatchNeeded makes a main dispatcher that cannot work throw here, inside
            // the try, instead of on first use.
            coroutineDispatcher.isDispatchNeeded(EmptyCoroutineContext.INSTANCE);
        }
        catch (Throwable throwable) {
            coroutineDispatcher = Dispatchers.getUnconfined();
        }
        imageDispatcher = coroutineDispatcher;
    }

    /**
     * Builds a new state on every call from the model, the config and the current value of the
     * composition local A_2.a; nothing is remembered, so each recomposition gets a fresh object.
     */
    public static final AsyncImageState asyncImageState(Object model, p_2 config, Composer composer, int changed) {
        if (ComposerKt.isTraceInProgress()) {
            // Begin and end of the trace event sit under the same check so the event stays
            // balanced.
            ComposerKt.traceEventStart(-1014878424, changed, -1, "coil3.compose.internal.AsyncImageState (utils.kt:143)");
        }
        AsyncImageState asyncImageState = new AsyncImageState(model, (d_2)composer.consume(A_2.a), config);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return asyncImageState;
    }

    /**
     * Uses two remembered slots in a row: the first holds a canceller that owns a
     * composition-bound scope, and the second holds the derived scope returned to the caller.
     */
    public static final CoroutineScope rememberImageScope(Composer composer) {
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(357321100, 0, -1, "coil3.compose.internal.rememberImmediateCoroutineScope (utils.kt:247)");
        }
        Object remembered = composer.rememberedValue();
        Composer.Companion companion = Composer.Companion;
        if (remembered == companion.getEmpty()) {
            // Created only on the first pass at this call site; the composer holds the canceller,
            // so the scope is cancelled when the composition forgets it.
            CoroutineScope compositionScope = EffectsKt.createCompositionCoroutineScope(EmptyCoroutineContext.INSTANCE, composer);
            CompositionScopedCoroutineScopeCanceller canceller = new CompositionScopedCoroutineScopeCanceller(compositionScope);
            composer.updateRememberedValue(canceller);
            remembered = canceller;
        }
        CoroutineScope coroutineScope = ((CompositionScopedCoroutineScopeCanceller)remembered).getCoroutineScope();
        boolean inspectionMode = composer.consume(InspectionModeKt.getLocalInspectionMode()).booleanValue();
        // The non-short-circuit | runs both changed() calls on every pass, keeping the composer's
        // slot reads in the same order each time.
        boolean changed = composer.changed(coroutineScope) | composer.changed(inspectionMode);
        Object rememberedScope = composer.rememberedValue();
        if (changed || rememberedScope == companion.getEmpty()) {
            CoroutineContext context;
            // In inspection mode work runs unconfined, on the calling thread until its first
            // suspension.
            if (inspectionMode) {
                context = coroutineScope.getCoroutineContext().plus(Dispatchers.getUnconfined());
            } else {
                CoroutineContext scopeContext = coroutineScope.getCoroutineContext();
                // Null when the context carries no dispatcher; instanceof then fails and the
                // shared fallback is used.
                CoroutineDispatcher dispatcher = (CoroutineDispatcher)scopeContext.get(CoroutineDispatcher.Key);
                CoroutineDispatcher immediate;
                // Prefers the immediate variant of a main dispatcher, else the shared fallback
                resolve: {
                    if (dispatcher instanceof MainCoroutineDispatcher) {
                        try {
                            immediate = ((MainCoroutineDispatcher)dispatcher).getImmediate();
                            break resolve;
                        }
                        catch (UnsupportedOperationException unsupportedOperationException) {}
                    }
                    immediate = imageDispatcher;
                }
                context = scopeContext.plus(immediate);
            }
            // The context still carries the composition scope's Job, so this scope is cancelled
            // together with it.
            rememberedScope = CoroutineScopeKt.CoroutineScope(context);
            composer.updateRememberedValue(rememberedScope);
        }
        CoroutineScope scope = (CoroutineScope)rememberedScope;
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return scope;
    }

    /**
     * Returns data unchanged when it is already a g_2; otherwise builds one from the local Context
     * with data stored in field c, rebuilding only when the context or the data changes.
     */
    public static final g_2 rememberImageRequest(Composer composer, Object data) {
        composer.startReplaceGroup(1319639034);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(1319639034, 0, -1, "coil3.compose.internal.requestOf (utils.kt:45)");
        }
        if (data instanceof g_2) {
            // The empty inner group keeps groups matched on this branch; the early return must
            // close both groups it opened.
            composer.startReplaceGroup(-72322677);
            g_2 request = (g_2)data;
            composer.endReplaceGroup();
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
            composer.endReplaceGroup();
            return request;
        }
        composer.startReplaceGroup(-72283431);
        Context context = composer.consume(AndroidCompositionLocals_androidKt.getLocalContext());
        // A change in either the context or the data discards the remembered result.
        boolean changed = composer.changed(context) | composer.changed(data);
        Object remembered = composer.rememberedValue();
        if (changed || remembered == Composer.Companion.getEmpty()) {
            X0.d_2 builder = new X0.d_2(context);
            builder.c = data;
            remembered = builder.a();
            composer.updateRememberedValue(remembered);
        }
        g_2 request = (g_2)remembered;
        composer.endReplaceGroup();
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        composer.endReplaceGroup();
        return request;
    }
}
