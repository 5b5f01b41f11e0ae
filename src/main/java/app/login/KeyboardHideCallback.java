/*
 * Zero-argument callback that hides the software keyboard through the stored controller and
 * returns Unit. All four branches of the variant switch run identical code, so the variant value
 * changes nothing. A null controller turns the call into a no-op.
 */
package app.login;

import androidx.compose.ui.platform.SoftwareKeyboardController;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class KeyboardHideCallback implements Function0<Unit> {
    public final int variant;
    public final SoftwareKeyboardController keyboardController;

    public KeyboardHideCallback(SoftwareKeyboardController controller, int variant) {
        this.variant = variant;
        this.keyboardController = controller;
    }

    @Override
    public final Unit invoke() {
        // Any value other than 0, 1 or 2, including negatives, falls to the default branch, which
        // behaves the same way.
        switch (this.variant) {
            case 0: {
                SoftwareKeyboardController controller = this.keyboardController;
                if (controller != null) {
                    controller.hide();
                }
                return Unit.INSTANCE;
            }
            case 1: {
                SoftwareKeyboardController controller = this.keyboardController;
                if (controller != null) {
                    controller.hide();
                }
                return Unit.INSTANCE;
            }
            case 2: {
                SoftwareKeyboardController controller = this.keyboardController;
                if (controller != null) {
                    controller.hide();
                }
                return Unit.INSTANCE;
            }
            default: {
                SoftwareKeyboardController controller = this.keyboardController;
                if (controller != null) {
                    controller.hide();
                }
                return Unit.INSTANCE;
            }
        }
    }
}
