/*
 * Singleton sequence whose iterator is Kotlin's shared EmptyIterator, so hasNext is always false.
 * Both slicing calls ignore their index, even a negative one, and return INSTANCE.
 */
package app.sequence;

import java.util.Iterator;

import kotlin.collections.EmptyIterator;
import kotlin.sequences.Sequence;

/**
 * Sequence without elements; every sub-sequence of it is the same instance.
 */
public final class EmptySequence implements Sequence, IndexableSequence {
    public static final EmptySequence INSTANCE = new EmptySequence();

    @Override
    public final Sequence subSequenceFrom(int startIndex) {
        return INSTANCE;
    }

    @Override
    public final Sequence subSequenceTo(int endOffset) {
        return INSTANCE;
    }

    @Override
    public final Iterator iterator() {
        return EmptyIterator.INSTANCE;
    }
}
