/*
 * Runs one of several captured callbacks, chosen by kind, casting the five captured values to that
 * branch's types and taking the last input from the argument. Kind 0 hands a Device, with scope,
 * navigation controller, snackbar state and two mutable states, to driveMyDevice. Kind 1 returns
 * the text-input adapter's result. Any other kind sets the captured flag. When the argument is in
 * the captured list, it passes on the entries from the captured counter through the argument and
 * moves the counter past it. With [A, B, C], counter 0 and argument B, it passes [A, B] and the
 * counter becomes 2.
 */
package app.navigation

import android.os.Bundle
import androidx.compose.foundation.text.input.internal.AndroidLegacyPlatformTextInputServiceAdapter
import androidx.compose.foundation.text.input.internal.LegacyTextInputMethodRequest
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.ImeOptions
import androidx.compose.ui.text.input.TextFieldValue
import androidx.navigation.NavController
import com.dalrelor.ztsj.zentovr.domain.model.Device
import com.dalrelor.ztsj.zentovr.domain.model.DeviceStatus
import com.dalrelor.ztsj.zentovr.presentation.navigation.Route
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Anonymous `Function1<T, R>` lambda helper. */
class CapturedLambda(val captured1: Any?, val captured2: Any?, val captured3: Any?, val captured4: Any?, val captured5: Any?, val kind: Int) : Function1<Any?, Any?> {
    /**
     * A kind whose captured values do not match its casts fails with ClassCastException when
     * invoked, not when constructed.
     */
    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> {
            // The when expression must yield Any?, so Unit is returned explicitly and
            // driveMyDevice's own result is dropped.
            driveMyDevice(captured1 as CoroutineScope, captured2 as NavController, captured3 as SnackbarHostState, captured4 as MutableState<*>, captured5 as MutableState<*>, p1 as Device)
            Unit
        }
        1 -> AndroidLegacyPlatformTextInputServiceAdapter.a(captured1 as TextFieldValue, captured2 as AndroidLegacyPlatformTextInputServiceAdapter, captured3 as ImeOptions, captured4 as (Any?) -> Unit, captured5 as (Any?) -> Unit, p1 as LegacyTextInputMethodRequest)
        else -> { val restored = captured1 as Ref.BooleanRef; val entries = captured2 as ArrayList<*>; val nextIndex = captured3 as Ref.IntRef; val navigate = captured4 as t0.f_2; val bundle = captured5 as Bundle; val backStackEntry = p1 as q0.k_2; restored.element = true; val index = entries.indexOf(backStackEntry); val restoredEntries = if (index != -1) { val end = index + 1; val list = entries.subList(nextIndex.element, end); nextIndex.element = end; list } else c2.x_2.a; navigate.a(backStackEntry.b, bundle, backStackEntry, restoredEntries); Unit }
    }
}
