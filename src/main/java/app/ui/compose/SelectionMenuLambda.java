/*
 * Restart lambda shared by three composables chosen by kind. Each receives a boolean flag, a
 * stored changed value and two objects whose types depend on the kind. The first constructor fixes
 * kind 1 for a TextFieldSelectionState and a content lambda. The second takes the kind explicitly
 * and stores its objects untyped, so callers must pair each kind with the types invoke casts to,
 * or a ClassCastException follows.
 */
package app.ui.compose;

import androidx.compose.foundation.text.ContextMenu_androidKt;
import androidx.compose.foundation.text.input.internal.selection.TextFieldSelectionState;
import androidx.compose.foundation.text.selection.TextFieldSelectionManager;
import androidx.compose.foundation.text.selection.TextFieldSelectionManagerKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.text.style.ResolvedTextDirection;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import shared.SharedFunctions;

public final class SelectionMenuLambda implements Function2 {
    // Selects which composable this lambda restarts.
    public final int kind;
    public final int changed;
    /**
     * A Function0 for kind 0, a TextFieldSelectionState for kind 1, and a
     * TextFieldSelectionManager for any other kind.
     */
    public final Object target;
    public final boolean flag;
    /**
     * A Function2 content lambda for kinds 0 and 1, and a ResolvedTextDirection otherwise.
     */
    public final Object argument;

    public SelectionMenuLambda(TextFieldSelectionState textFieldSelectionState, boolean z, Function2 function2, int i) {
        this.kind = 1;
        this.target = textFieldSelectionState;
        this.flag = z;
        this.argument = function2;
        this.changed = i;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        switch (this.kind) {
            case 0: {
                Function2 content = (Function2) this.argument;
                Function0 onAction = (Function0) this.target;
                Composer composer = (Composer) p0;
                // Only this branch ignores the incoming flags. It sets the lowest bit of the
                // stored ones itself, so 4 becomes 5, before calling updateChangedFlags.
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                SharedFunctions.ConditionalContent(this.flag, content, onAction, composer, updateChangedFlags);
                return Unit.INSTANCE;
            }
            case 1: {
                TextFieldSelectionState state = (TextFieldSelectionState) this.target;
                Function2 content = (Function2) this.argument;
                Composer composer = (Composer) p0;
                int changedFlags = (Integer) p1;
                // This branch and the default return whatever the called function returns, passing
                // both the stored flags and the incoming ones unchanged.
                return ContextMenu_androidKt.c(state, this.flag, content, this.changed, composer, changedFlags);
            }
            default: {
                ResolvedTextDirection direction = (ResolvedTextDirection) this.argument;
                TextFieldSelectionManager manager = (TextFieldSelectionManager) this.target;
                Composer composer = (Composer) p0;
                int changedFlags = (Integer) p1;
                return TextFieldSelectionManagerKt.a(this.flag, direction, manager, this.changed, composer, changedFlags);
            }
        }
    }

    public SelectionMenuLambda(boolean z, Object obj, Object obj2, int i, int i2) {
        this.kind = i2;
        this.flag = z;
        this.argument = obj;
        this.target = obj2;
        this.changed = i;
    }
}
