package app.sequence;

import java.util.Iterator;

import kotlin.jvm.functions.Function1;
import kotlin.sequences.Sequence;

/**
 * Keeps the elements of {@code sequence} for which {@code predicate} returns {@code sendWhen}.
 */
public final class FilteringSequence implements Sequence {
    public final Sequence sequence;
    /**
     * When false, the sequence keeps the elements the predicate rejects instead.
     */
    public final boolean sendWhen;
    public final Function1 predicate;

    public FilteringSequence(Sequence sequence, boolean sendWhen, Function1 predicate) {
        this.sequence = sequence;
        this.sendWhen = sendWhen;
        this.predicate = predicate;
    }

    @Override
    public final Iterator iterator() {
        // Each call starts a fresh pass over the source sequence.
        return new FilteringIterator(this);
    }
}
