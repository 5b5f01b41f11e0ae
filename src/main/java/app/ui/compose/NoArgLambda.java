/*
 * Turns a zero-argument function into one whose own result is thrown away.
 */
package app.ui.compose;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class NoArgLambda implements Function0 {
    // Every variant runs the wrapped action and returns Unit.
    public final int variant;
    public final Function0 action;

    /**
     * variant is not range-checked, because values outside 0 to 9 reach the default branch. A null
     * action is accepted here and fails with NullPointerException only when invoke() runs.
     */
    public NoArgLambda(int variant, Function0 action) {
        this.variant = variant;
        this.action = action;
    }

    @Override
    public final Object invoke() {
        // Whatever the action returns is dropped, and any exception it throws propagates to the
        // caller unchanged.
        switch (variant) {
            case 0:
                this.action.invoke();
                return Unit.INSTANCE;
            case 1:
                this.action.invoke();
                return Unit.INSTANCE;
            case 2:
                this.action.invoke();
                return Unit.INSTANCE;
            case 3:
                this.action.invoke();
                return Unit.INSTANCE;
            case 4:
                this.action.invoke();
                return Unit.INSTANCE;
            case 5:
                this.action.invoke();
                return Unit.INSTANCE;
            case 6:
                this.action.invoke();
                return Unit.INSTANCE;
            case 7:
                this.action.invoke();
                return Unit.INSTANCE;
            case 8:
                this.action.invoke();
                return Unit.INSTANCE;
            case 9:
                this.action.invoke();
                return Unit.INSTANCE;
            default:
                this.action.invoke();
                return Unit.INSTANCE;
        }
    }
}
