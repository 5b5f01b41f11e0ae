/*
 * Guards a click callback: running it calls onAction only when neither isLoading nor isDisabled is
 * set, and returns Unit either way.
 */
package app.ui.compose;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ConditionalAction implements Function0 {
    public final Function0<Unit> onAction;
    public final boolean isDisabled;
    public final boolean isLoading;

    public ConditionalAction(boolean isLoading, boolean isDisabled, Function0<Unit> onAction) {
        this.isLoading = isLoading;
        this.isDisabled = isDisabled;
        this.onAction = onAction;
    }

    @Override
    public final Object invoke() {
        // Both flags are fixed at construction, so a new instance is needed whenever either one
        // changes.
        if (!this.isLoading && !this.isDisabled) {
            this.onAction.invoke();
        }
        return Unit.INSTANCE;
    }
}
