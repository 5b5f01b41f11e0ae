package app.sequence;

import java.util.Iterator;

import kotlin.jvm.functions.Function1;
import kotlin.sequences.Sequence;

/**
 * Mode 0 yields the leading elements for which {@code function} returns true;
 * any other mode yields {@code function} applied to each element.
 */
public final class TransformingSequence implements Sequence {
    public final int mode;
    public final Sequence sequence;
    public final Function1 function;

    public TransformingSequence(Sequence sequence, Function1 function, int mode) {
        this.mode = mode;
        this.sequence = sequence;
        this.function = function;
    }

    @Override
    public final Iterator iterator() {
        // Mode 0 stops at the first element the function rejects, so the function must return a
        // Boolean there.
        switch (mode) {
            case 0:
                return new FilteringIterator(this);
            default:
                return new TreeWalkIterator(this);
        }
    }
}
