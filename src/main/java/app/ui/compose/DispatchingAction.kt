/*
 * Runs one of many unrelated actions behind a single no-argument function object, picking the
 * action by an integer tag and casting the two stored values to whatever that action needs. A call
 * site builds a DispatchingAction with a tag and two captured values, then hands it anywhere a `()
 * -> Any?` is expected. Nothing is checked until invoke runs, so the stored values must match what
 * the tag's branch casts them to. Many branches return Unit, and others return the result of the
 * call they delegate to.
 */
package app.ui.compose

import android.content.Context
import android.content.pm.ActivityInfo
import android.os.Build
import android.view.View
import android.view.Window
import android.view.WindowManager
import androidx.compose.animation.core.AnimateAsStateKt
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridItemProviderKt
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridState
import androidx.compose.foundation.text.Handle
import androidx.compose.foundation.text.input.internal.selection.TextFieldSelectionState
import androidx.compose.foundation.text.input.internal.selection.TextFieldSelectionState_androidKt
import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.ControlledComposition
import androidx.compose.runtime.MovableContentStateReference
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Recomposer
import androidx.compose.runtime.State
import androidx.compose.runtime.tooling.CompositionErrorContextImpl
import androidx.core.view.w0_2
import androidx.core.view.x0_2
import androidx.core.view.y0_2
import androidx.core.view.z_2
import androidx.lifecycle.viewModelScope
import app.login.ForgetPasswordViewModel
import app.login.LoginViewModel
import app.navigation.Destination
import app.ui.components.TaggedLambda
import app.device.DeviceViewModel
import app.history.ChapterViewModel
import app.history.DrivingHistoryUiState
import app.ui.live.DeviceDetailViewModel
import app.payment.RechargeHistoryUiState
import app.payment.RechargeHistoryViewModel
import app.ui.security.DismissLifecycleCallbacks
import app.ui.text.TextFilter
import com.dalrelor.ztsj.zentovr.MainActivity
import com.dalrelor.ztsj.zentovr.domain.model.Banner
import com.dalrelor.ztsj.zentovr.domain.model.Device
import com.dalrelor.ztsj.zentovr.domain.model.DevicePackage
import com.dalrelor.ztsj.zentovr.presentation.navigation.Route
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import kotlinx.serialization.descriptors.SerialDescriptor
import org.koin.core.instance.ResolutionContext
import org.koin.core.instance.ScopedInstanceFactory
import org.koin.core.instance.SingleInstanceFactory

/**
 * A zero-argument lambda whose behaviour is fixed by tag. Its first and second fields are read
 * only inside invoke and are never changed after construction.
 */
@Suppress("UNCHECKED_CAST")
class DispatchingAction(
    val tag: Int,
    val first: Any?,
    val second: Any?,
) : () -> Any? {
    /**
     * Takes the function first and moves it into the primary constructor's first slot, so callers
     * can pass a callback positionally.
     */
    constructor(first: (Any?) -> Any?, tag: Int, second: Any?) : this(tag, first, second)

    /**
     * No branch checks types before casting, so a tag paired with the wrong values fails with
     * ClassCastException only when the action is invoked.
     */
    override fun invoke(): Any? = when (tag) {
        // Passes the destination's route string to the callback, not the Destination itself.
        0 -> { (first as (Any?) -> Any?).invoke((second as Destination).route); Unit }
        1 -> { (second as MutableState<String>).value = first as String; Unit }
        2 -> { (first as (Banner) -> Any?).invoke(second as Banner); Unit }
        3 -> { (first as (String) -> Any?).invoke(second as String); Unit }
        // The zone id is read before launching, and the load runs in the view model's scope, so it
        // is cancelled when that view model is cleared.
        4 -> { val vm = first as DeviceDetailViewModel; val zoneId = (second as Route.LiveRoomList).zoneId; vm.viewModelScope.launch { vm.loadZoneDetail(zoneId) }; Unit }
        5 -> { app.navigation.showNoScanResult(first as CoroutineScope, second as SnackbarHostState); Unit }
        6 -> (first as TextFilter).filter(second as CharSequence)
        // Runs the two actions strictly in order, first then second; if the first throws, the
        // second never runs.
        10 -> { val firstAction = first as () -> Any?; val secondAction = second as () -> Any?; firstAction.invoke(); secondAction.invoke(); Unit }
        11 -> ScopedInstanceFactory.a(first as ScopedInstanceFactory<*>, second as ResolutionContext)
        12 -> SingleInstanceFactory.a(first as SingleInstanceFactory<*>, second as ResolutionContext)
        // Reads selectedMonth when the action fires, not when it was built, so it reloads whatever
        // month the state holds at that moment.
        13 -> { (first as ChapterViewModel).loadHistory((second as State<DrivingHistoryUiState>).value.selectedMonth); Unit }
        14 -> i3.l.d0(b2.i_2(first as O0.f_2, second as kotlin.jvm.internal.g_2))
        15 -> { val vm = first as RechargeHistoryViewModel; val current = (second as State<RechargeHistoryUiState>).value; vm.loadMonth(current.selectedMonth); Unit }
        16 -> { val vm = first as DeviceViewModel; val device = second as Device; vm.viewModelScope.launch { vm.loadDeviceDetail(device) }; Unit }
        // The callback fires only when the state holds a package; a null value makes this a no-op.
        17 -> { val state = second as State<DevicePackage?>; val onSelect = first as (DevicePackage) -> Any?; state.value?.let { onSelect.invoke(it) }; Unit }
        18 -> {
            val callbacks = first as DismissLifecycleCallbacks
            val onDone = second as () -> Any?
            // Allow screenshots and screen recording again
            callbacks.activity.window?.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
            // If the activity has no window, clearFlags is skipped through the safe call, but
            // onDone still runs.
            onDone.invoke()
            Unit
        }
        19 -> {
            val ctx = first as Context
            val onDone = second as () -> Any?
            val activity = ctx as? d.p_2
            if (activity is MainActivity) {
                // Hands orientation choice back to the system.
                activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
                val window: Window = activity.window
                val decorView: View = activity.window.decorView
                val viewCompat = z_2(decorView)
                val sdk = Build.VERSION.SDK_INT
                // Builds the window controller variant by SDK level. For example, SDK 33 gets w0_2
                // with 1, SDK 28 gets x0_2 with 0, and SDK 24 gets w0_2 with 0.
                val controller = when {
                    sdk >= 35 -> y0_2(window, viewCompat, 1)
                    sdk >= 30 -> w0_2(window, viewCompat, 1)
                    sdk >= 26 -> x0_2(window, viewCompat, 0)
                    else -> w0_2(window, viewCompat, 0)
                }
                controller.w0()
            }
            onDone.invoke()
            Unit
        }
        // Adds one element per enum constant, in declaration order, each named by the constant's
        // name and passed false, then returns the builder.
        20 -> { val values = (first as B0.h_2).b as Array<Enum<*>>; val out: U2.d0_2 = U2.z_2(second as String, values.size); values.forEach { v -> out.k(v.name, false) }; out }
        21 -> { val name = first as String; val serial = second as U2.Z_2; a.a_2.g(name, S2.k_2.h, arrayOf<SerialDescriptor>(), TaggedLambda(serial, 16)) }
        22 -> {
            // Maps every alternative element name to its index, rejecting duplicates
            val desc = first as SerialDescriptor
            val json = second as V2.d_2
            // LinkedHashMap keeps names in the order they are met, element by element.
            val map: MutableMap<String, Int> = LinkedHashMap()
            val configuration: V2.i_2 = json.a
            W2.y_2.o(json, desc)
            for (i in 0 until desc.elementsCount) {
                val annotations = desc.getElementAnnotations(i).filterIsInstance<V2.p_2>()
                val jsonNames = c2.q_2.l1(annotations) as V2.p_2?
                if (jsonNames != null) {
                    val names: Array<String>? = jsonNames.names
                    if (names != null) {
                        for (name in names) {
                            // Picks the wording for the error message from the descriptor's kind.
                            val type = if (desc.kind == S2.j_2.e) "enum value" else "property"
                            // A name claimed twice aborts the whole build. For example, if element
                            // 2 lists "id" and element 0 already claimed it, the message names
                            // both elements 2 and 0.
                            if (map.containsKey(name)) {
                                throw Q2.l("The suggested name '$name' for $type ${desc.getElementName(i)} is already one of the names for $type ${desc.getElementName((c2.D_2.f0(name, map) as Number).toInt())} in $desc")
                            }
                            map[name] = i
                        }
                    }
                }
            }
            // An empty map is swapped for c2.y_2.a rather than being returned as-is.
            if (map.isEmpty()) c2.y_2.a else map
        }
        23 -> AnimateAsStateKt.a(first as Channel<Any?>, second)
        24 -> LazyStaggeredGridItemProviderKt.b(first as State<*>, second as LazyStaggeredGridState)
        25 -> TextFieldSelectionState.b(first as TextFieldSelectionState, second as Handle)
        // The stored values are passed in reverse order, second before first.
        26 -> TextFieldSelectionState_androidKt.c(second as CoroutineScope, first as (Any?) -> Any?)
        27 -> ComposerImpl.a(first as ComposerImpl, second as MovableContentStateReference)
        28 -> Recomposer.d(first as s.Y_2, second as ControlledComposition)
        else -> CompositionErrorContextImpl.a(first as CompositionErrorContextImpl, second)
    }
}
