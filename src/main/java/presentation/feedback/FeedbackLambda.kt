package presentation.feedback

import com.dalrelor.ztsj.zentovr.domain.model.BigZone
import com.dalrelor.ztsj.zentovr.domain.model.DevicePackage
import com.dalrelor.ztsj.zentovr.domain.model.FeedbackReason
import com.dalrelor.ztsj.zentovr.domain.model.LiveRoom

/**
 * Runs one of four actions chosen by kind; target and argument must match the types that kind
 * casts them to, or the cast throws ClassCastException.
 */
class FeedbackLambda(
    private val kind: Int,
    private val target: Any?,
    private val argument: Any
) : Function0<Unit> {

    override fun invoke() {
        when (kind) {
            0 -> {
                target as FeedbackViewModel
                argument as FeedbackReason
                target.mutableUiState.value =
                    target.mutableUiState.value.copy(selectedReason = argument)
            }
            1 -> {
                @Suppress("UNCHECKED_CAST")
                (target as (BigZone) -> Unit)(argument as BigZone)
            }
            2 -> {
                @Suppress("UNCHECKED_CAST")
                (target as (LiveRoom) -> Unit)(argument as LiveRoom)
            }
            3 -> {
                @Suppress("UNCHECKED_CAST")
                (target as (DevicePackage) -> Unit)(argument as DevicePackage)
            }
            else -> Unit
        }
    }
}
