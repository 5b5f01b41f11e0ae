/*
 * Bundles five untyped slots and a selector into one no-argument action. Selector 0 launches a
 * device command job, and selector 1 submits an edited user. Any other selector runs a callback
 * and then either opens a link or launches a snackbar coroutine. The two public constructors only
 * reorder their arguments into the private one's slots.
 */
package ui.control

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.platform.UriHandler
import app.device2.CameraController
import com.dalrelor.ztsj.zentovr.domain.model.User
import device.DeviceController
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.profile.ShowSnackbarCoroutine

class SnackbarActionLambda private constructor(
    private val selector: Int,
    private val scope: Any?,
    private val action: Any?,
    private val url: Any?,
    private val snackbarHost: Any?,
    private val uriHandler: Any?,
) : () -> Unit {
    /**
     * The State passed here is stored in the uriHandler slot, which branch 0 reads back as a
     * State.
     */
    constructor(
        scope: Any?,
        action: Any?,
        url: Any?,
        snackbarHost: Any?,
        state: State<*>,
        selector: Int,
    ) : this(selector, scope, action, url, snackbarHost, state)

    /**
     * Fixes the selector at 2; the lambda goes to the action slot and the string to the url slot.
     */
    constructor(
        lambda: () -> Unit,
        str: String?,
        uriHandler: UriHandler,
        scope: CoroutineScope,
        snackbarHostState: SnackbarHostState,
    ) : this(2, scope, lambda, str, snackbarHostState, uriHandler)

    override fun invoke() {
        when (selector) {
            0 -> {
                val scope = scope as CoroutineScope
                val onDismiss = action as DeviceController
                val localNavController = url as CameraController
                val snackbarHostState = snackbarHost as SnackbarHostState
                val coroutineContext = uriHandler as State<*>
                scope.launch(
                    block = DeviceCommandJob(onDismiss, localNavController, snackbarHostState, coroutineContext, null)
                        as suspend CoroutineScope.() -> Unit
                )
            }
            1 -> {
                val user = scope as User
                val selectedProviderName = action as (User) -> Unit
                val uri = url as MutableState<String>
                val fileName = snackbarHost as MutableState<String>
                val childRingOfLevel = uriHandler as MutableState<String>
                val name = uri.value
                val avatarUrl = fileName.value
                val iconUrl = childRingOfLevel.value
                // Replaces the user's name, avatarUrl and iconUrl with the current values of uri,
                // fileName and childRingOfLevel respectively, and passes the result to the
                // callback.
                selectedProviderName(user.copy(name = name, iconUrl = iconUrl, avatarUrl = avatarUrl))
            }
            else -> {
                val lambda = action as () -> Unit
                val str = url as String?
                val uriHandler = uriHandler as UriHandler
                val scope = scope as CoroutineScope
                val snackbarHostState = snackbarHost as SnackbarHostState
                // The callback runs before either outcome. A non-blank string is then opened and
                // the method returns; a null, empty or whitespace-only string such as three spaces
                // falls through to the snackbar coroutine.
                lambda.invoke()
                if (str != null && !str.isBlank()) {
                    uriHandler.openUri(str)
                    return
                }
                scope.launch(block = ShowSnackbarCoroutine(snackbarHostState, null) as suspend CoroutineScope.() -> Unit)
            }
        }
    }
}
