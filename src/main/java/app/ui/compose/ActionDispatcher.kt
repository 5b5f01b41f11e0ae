/*
 * Packs many unrelated single-argument lambdas into one class. The constructor fixes a numeric
 * kind and two captured values. invoke then casts those captures and its argument to the types
 * that kind expects, and either forwards them to a helper or runs a short inline body. Instances
 * share no state and keep only their kind and two captures, which never change after construction.
 * The caller must pair each kind with matching value types, because a mismatch only shows up as a
 * cast failure when the lambda runs. Kinds 6, 8, 10–13, 26 and the else branch take a
 * DisposableEffectScope argument.
 */
package app.ui.compose

import android.os.Bundle
import android.os.Parcel

import androidx.compose.animation.core.AnimationScope
import androidx.compose.animation.core.InfiniteTransition
import androidx.compose.animation.core.InfiniteTransitionKt
import androidx.compose.animation.core.SuspendAnimationKt
import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.TransitionKt
import androidx.compose.animation.core.TwoWayConverter
import androidx.compose.foundation.contextmenu.ContextMenuArea_androidKt
import androidx.compose.foundation.contextmenu.ContextMenuState
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.ControlledComposition
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Recomposer
import androidx.compose.runtime.State
import androidx.compose.runtime.changelist.Operations
import androidx.compose.runtime.saveable.serialization.SerializableSaverKt
import androidx.compose.runtime.snapshots.`SnapshotStateList$Companion$CREATOR$1`
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontFamilyResolverImpl
import androidx.compose.ui.text.font.TypefaceRequest
import androidx.compose.ui.text.font.TypefaceRequestCache
import androidx.compose.ui.text.font.TypefaceResult
import androidx.compose.ui.text.input.EditCommand
import androidx.compose.ui.text.input.EditProcessor
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.viewModelScope

import presentation.feedback.FeedbackUiState
import presentation.feedback.FeedbackViewModel
import app.ui.feedback.ReasonItem
import app.ui.LifecycleDispatcher
import app.ui.LifecycleDisposable
import app.ui.lifecycle.LifecycleEventCallback
import ui.control.ListItemGetter
import app.profile.UserProfileViewModel
import app.profile.launchRedeemCode

import io.ktor.client.request.HttpRequestBuilder
import io.ktor.http.HeaderValueParam
import io.ktor.http.auth.HeaderValueEncoding
import io.ktor.http.auth.HttpAuthHeader

import java.util.concurrent.CompletableFuture

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.android.HandlerContext
import kotlinx.coroutines.android.`HandlerContext$scheduleResumeAfterDelay$$inlined$Runnable$1`
import kotlinx.coroutines.future.FutureKt
import kotlinx.coroutines.launch
import kotlinx.serialization.KSerializer

import org.koin.core.KoinApplication
import org.koin.core.logger.Level
import org.koin.mp.KoinPlatform

/**
 * Single-argument callback whose behaviour is selected by [kind]; [first] and [second] are the captured values.
 */
class ActionDispatcher(
    val kind: Int,
    val first: Any?,
    val second: Any?,
) : (Any?) -> Any? {

    /**
     * Shortcut for kind 9. Its parameters come in the opposite order to the primary constructor:
     * the converter is stored in first and the function in second, which is how the kind 9 branch
     * reads them back.
     */
    constructor(second: Function2<*, *, *>, first: TwoWayConverter<*, *>) : this(9, first, second)

    /**
     * Generic type arguments are erased, so a cast such as MutableState<Boolean> only checks
     * MutableState. A state holding another type passes here and fails later where its value is
     * used.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(o: Any?): Any? {
        // A kind with no branch falls into the final else branch instead of failing. That includes
        // 0, negative values and anything above 26.
        when (kind) {
            1 -> {
                val viewModel = first as (UserProfileViewModel)
                val vipStatus = second as (MutableState<Boolean>)
                // A null or non-String argument throws at this cast, so launchRedeemCode is never
                // reached with bad input.
                val code = o as (String)
                return launchRedeemCode(viewModel, vipStatus, code)
            }

            2 -> {
                val base64 = first as (KSerializer<*>)
                val options = second as (A0.d_2)
                // The argument must be a Bundle; the helper gets the serializer, the second
                // capture and the bundle in that order.
                val mapper = o as (Bundle)
                return SerializableSaverKt.a(base64, options, mapper)
            }

            3 -> {
                val countStr = first as (State<FeedbackUiState>)
                val viewModel = second as (FeedbackViewModel)
                val list = o as (LazyListScope)
                // The state is read once here, which fixes the list size and the reasons that are
                // rendered.
                val state = countStr.value
                val items = state.reasons
                list.items(
                    items.size,
                    null,
                    ListItemGetter(items, 4)
                ) { index ->
                    val reason = items[index]
                    // selected reads countStr.value again instead of reusing state, so the
                    // highlight follows the latest selection. Because it compares with ==, two
                    // equal reasons in the list would both show as selected.
                    ReasonItem(
                        reason = reason,
                        selected = countStr.value.selectedReason == reason,
                        onClick = { viewModel.selectReason(reason) }
                    )
                }
                // The work is the side effect of registering items on the list scope, so the
                // branch only returns Unit.
                return Unit
            }

            4 -> {
                val linterFamily = first as (Level)
                // The cast checks only that second is a List, not the type of its elements.
                val iMPhysicalIds = second as (List<*>)
                val physicalSlot = o as (KoinApplication)
                return KoinPlatform.a(linterFamily, iMPhysicalIds, physicalSlot)
            }

            5 -> {
                // The custom-amount field's filter, kept in app.payment.filterAmountInput.
                app.payment.filterAmountInput(first as MutableState<String>, second as MutableState<Double?>, o as String)
                // This branch returns Unit to its caller no matter what the filter does.
                return Unit
            }

            6 -> {
                val prefix = first as (LifecycleOwner)
                val dispatcher = second as (LifecycleEventCallback)
                val scope = o as (DisposableEffectScope)
                val callback = LifecycleDispatcher(dispatcher, 0)
                val host = prefix.lifecycle
                // The observer is registered as soon as the branch runs. The same owner and
                // observer instance go into the returned LifecycleDisposable, so it holds exactly
                // what was registered.
                host.addObserver(callback)
                return LifecycleDisposable(prefix, callback, dispatcher, 0)
            }

            7 -> {
                val invocation = first as (HttpAuthHeader.Parameterized)
                val cause = second as (HeaderValueEncoding)
                val message = o as (HeaderValueParam)
                return HttpAuthHeader.Parameterized.a(invocation, cause, message)
            }

            8 -> {
                val prefix = first as (InfiniteTransition)
                val transition = second as (InfiniteTransition.TransitionAnimationState<*, *>)
                val recomposeScope = o as (DisposableEffectScope)
                return InfiniteTransitionKt.a(prefix, transition, recomposeScope)
            }

            9 -> {
                // second is read before first, matching how the secondary constructor stores the
                // function and the converter.
                val transformer = second as (Function2<*, *, *>)
                val converter = first as (TwoWayConverter<*, *>)
                return SuspendAnimationKt.f(transformer, converter, o as (AnimationScope<*, *>))
            }

            // Kinds 10 to 13 all take a DisposableEffectScope and pass it to a Transition helper,
            // together with the two captures.
            10 -> {
                val backing = first as (CoroutineScope)
                val transition = second as (Transition<*>)
                val effectScope = o as (DisposableEffectScope)
                return Transition.d(backing, transition, effectScope)
            }

            11 -> {
                val state = first as (Transition<*>)
                val node = second as (Transition<*>)
                val scrollView = o as (DisposableEffectScope)
                return TransitionKt.b(state, node, scrollView)
            }

            12 -> {
                val provider = first as (Transition<*>)
                val generator = second as (Transition<*>.DeferredAnimation<*, *>)
                val node = o as (DisposableEffectScope)
                return TransitionKt.a(provider, generator, node)
            }

            13 -> {
                val plain = first as (Transition<*>)
                val text = second as (Transition<*>.TransitionAnimationState<*, *>)
                val placeholder = o as (DisposableEffectScope)
                return TransitionKt.e(plain, text, placeholder)
            }

            14 -> {
                val txtForDisplay = first as (Function0<*>)
                val element = second as (ContextMenuState)
                // Offset is a value class, so o must be a boxed Offset; any other value fails this
                // cast.
                val symbol = o as (Offset)
                return ContextMenuArea_androidKt.d(txtForDisplay, element, symbol)
            }

            15 -> {
                val result = first as (Recomposer)
                // Both the captured Throwable and the argument may be null; neither cast rejects
                // null.
                val type = second as (Throwable?)
                val throwable = o as (Throwable?)
                return Recomposer.c(result, type, throwable)
            }

            16 -> {
                val strokePaint = first as (ControlledComposition)
                val recomposeInvalidListener = second as (s.Y_2<*>?)
                // o is passed on without any cast, so any value, including null, reaches the
                // helper.
                return Recomposer.b(strokePaint, recomposeInvalidListener, o)
            }

            17 -> {
                val boolean = first as (Operations)
                val tag = second as (String)
                return Operations.a(boolean, tag, o)
            }

            18 -> {
                val coreLibraryDesugaringEnabled = first as (Parcel)
                val factory = second as (ClassLoader)
                // o must be a non-null Int; a null argument fails this cast.
                val errorClass = o as (Int)
                return `SnapshotStateList$Companion$CREATOR$1`.a(coreLibraryDesugaringEnabled, factory, errorClass)
            }

            19 -> {
                val fontFamilyResolverImpl = first as (FontFamilyResolverImpl)
                val typefaceRequest = second as (TypefaceRequest)
                val transformation = o as (Function1<*, *>)
                return FontFamilyResolverImpl.a(fontFamilyResolverImpl, typefaceRequest, transformation)
            }

            20 -> {
                val tag = first as (TypefaceRequestCache)
                val now = second as (TypefaceRequest)
                val lastTick = o as (TypefaceResult)
                return TypefaceRequestCache.a(tag, now, lastTick)
            }

            21 -> {
                val input = first as (EditCommand)
                val command = second as (EditProcessor)
                val focus = o as (EditCommand)
                return EditProcessor.a(input, command, focus)
            }

            22 -> {
                // first may be null, so an absent Int still reaches the helper.
                val newLine = first as (Int?)
                val decodableInput = second as (Function1<*, *>)
                val checkpoint = o as (HttpRequestBuilder)
                return io.ktor.client.plugins.websocket.BuildersKt.m(newLine, decodableInput, checkpoint)
            }

            23 -> {
                val grantedDialog = first as (HandlerContext)
                val enqueueCaller = second as (`HandlerContext$scheduleResumeAfterDelay$$inlined$Runnable$1`)
                val context = o as (Throwable?)
                return HandlerContext.B(grantedDialog, enqueueCaller, context)
            }

            24 -> {
                val jsonElement = first as (CompletableFuture<*>)
                val action = second as (Deferred<*>)
                // A null error passes the cast, so this branch accepts calls with or without a
                // failure.
                val error = o as (Throwable?)
                return FutureKt.b(jsonElement, action, error)
            }

            25 -> {
                val navDestination = first as (q0.v_2)
                val parent = (second as (q0.A_2)).b
                val navOptionsBuilder = o as (q0.E_2)
                val state = navOptionsBuilder.a
                // The fields d and e on the builder's state are zeroed before any check. This
                // happens even when the destination turns out not to be a q0.x_2.
                state.d = 0
                state.e = 0
                // Only a q0.x_2 destination is searched; any other type returns Unit right after
                // the reset.
                if (navDestination is q0.x_2) {
                    val attributesSequence = a.b_2.p(navDestination).iterator()
                    // The loop walks the sequence until an element equals parent.f()?.c. A match
                    // leaves the loop and returns Unit without touching the builder's d or e.
                    do {
                        if (!attributesSequence.hasNext()) {
                            // Running out of elements with no match is the only path that sets the
                            // builder's d and marks e as true.
                            navOptionsBuilder.d =
                                (A2.m_2.U(A2.m_2.S(parent.g(), io.ktor.util.a_2(19))) as q0.v_2).b.a
                            navOptionsBuilder.e = true
                            return Unit
                        }
                        val next = attributesSequence.next() as (q0.v_2)
                        // parent.f() is called again on every step. If it returns null, entry2?.c
                        // is null, and next (a non-null cast) never equals it, so the loop always
                        // runs to the end.
                        val entry2 = parent.f()
                    } while (next != entry2?.c)
                }
                return Unit
            }

            26 -> {
                val event = first as (State<*>)
                val suspendCancellableCoroutine2 = second as (r0.i_2)
                val scope = o as (DisposableEffectScope)
                return r0.o_2(1, event, suspendCancellableCoroutine2)
            }

            else -> {
                val axisState = first as (q0.A_2)
                val scrollable = second as (LifecycleOwner)
                val entry = o as (DisposableEffectScope)
                val navBackStackEntry = axisState.b
                val syncRate = navBackStackEntry.s
                // The observer is moved only when the owner changes. Passing the same owner again
                // does nothing, so the observer is never added twice.
                if (scrollable != navBackStackEntry.o) {
                    val currentOwner = navBackStackEntry.o
                    val host = currentOwner?.lifecycle
                    // With no previous owner, the safe calls skip removal and the observer is only
                    // added below.
                    host?.removeObserver(syncRate)
                    navBackStackEntry.o = scrollable
                    val lifecycle = scrollable.lifecycle
                    // The owner field is updated before the observer joins the new lifecycle, so
                    // the stored owner and the registration match once this returns.
                    lifecycle.addObserver(syncRate)
                }
                return r0.D_2()
            }
        }
    }
}
