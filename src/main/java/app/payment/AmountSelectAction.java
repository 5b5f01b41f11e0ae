/*
 * Click action that picks one entry from the amounts list through a fixed index mapping and then
 * clears the note state.
 */
package app.payment;

import androidx.compose.runtime.MutableState;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class AmountSelectAction
implements Function0<Unit> {
    public final int index;
    public final List amounts;
    public final MutableState amountState;
    public final MutableState noteState;

    public AmountSelectAction(List amounts, MutableState amountState, MutableState noteState, int index) {
        this.index = index;
        this.amounts = amounts;
        this.amountState = amountState;
        this.noteState = noteState;
    }

    @Override
    public Unit invoke() {
        // The mapping rotates: index 0 selects amounts[2], 1 selects amounts[3], 2 selects
        // amounts[0], and any other index selects amounts[1]. The list needs at least four
        // entries, or get throws IndexOutOfBoundsException.
        switch (this.index) {
            default: {
                this.amountState.setValue(this.amounts.get(1));
                this.noteState.setValue("");
                break;
            }
            case 0: {
                this.amountState.setValue(this.amounts.get(2));
                this.noteState.setValue("");
                break;
            }
            case 1: {
                this.amountState.setValue(this.amounts.get(3));
                this.noteState.setValue("");
                break;
            }
            case 2: {
                this.amountState.setValue(this.amounts.get(0));
                this.noteState.setValue("");
            }
        }
        return Unit.INSTANCE;
    }
}
