/*
 * Pointer-input handler that detects taps and passes each one to a KeyboardHideAction built with
 * the keyboard controller; mode 0 gives that action 0, and every other mode gives it 1.
 */
package app.login

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.platform.SoftwareKeyboardController

class PointerTapHandler(
    private val keyboardController: SoftwareKeyboardController?,
    private val mode: Int
) : PointerInputEventHandler {

    override suspend fun PointerInputScope.invoke() {
        when (mode) {
            0 -> detectTapGestures(
                onTap = KeyboardHideAction(keyboardController, 0)
            )

            else -> detectTapGestures(
                onTap = KeyboardHideAction(
                    keyboardController,
                    1
                )
            )
        }
    }
}
