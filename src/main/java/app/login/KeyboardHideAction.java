package app.login;

import androidx.compose.ui.geometry.Offset;
import androidx.compose.ui.platform.SoftwareKeyboardController;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Every variant hides the soft keyboard; the variant number changes nothing.
 */
public final class KeyboardHideAction implements Function1<Object, Unit> {
    public final int variant;
    public final SoftwareKeyboardController keyboardController;

    public KeyboardHideAction(SoftwareKeyboardController controller, int variant) {
        this.variant = variant;
        this.keyboardController = controller;
    }

    @Override
    public final Unit invoke(Object obj) {
        int variant = this.variant;
        // The argument must be a boxed Offset, or the cast throws ClassCastException.
        Offset offset = (Offset) obj;
        switch (variant) {
            case 0: {
                SoftwareKeyboardController controller = this.keyboardController;
                // A null controller is allowed; the call then only returns Unit.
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
