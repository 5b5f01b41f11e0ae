/*
 * Adapts a one-argument callback into a Function1 that forwards its argument to onResult and sets
 * submitting back to false, with mode choosing the cast and whether the flag is cleared before or
 * after the callback.
 */
package app.liveroom.ui

import androidx.compose.runtime.MutableState
import com.dalrelor.ztsj.zentovr.domain.model.User

class ActionCompletionHandler(
    private val mode: Int,
    private val submitting: MutableState<Boolean>,
    private val onResult: (Any?) -> Unit
) : Function1<Any?, Unit> {
    override fun invoke(p: Any?) {
        when (mode) {
            0 -> {
                val reason = p as String
                submitting.value = false
                onResult(reason)
            }
            1 -> {
                val result = p as User
                onResult(result)
                submitting.value = false
            }
            else -> {
                onResult(p)
                submitting.value = false
            }
        }
    }
}
