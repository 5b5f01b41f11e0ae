/*
 * Lazy one-element lookahead over another sequence's iterator. hasNext fills nextItem through
 * calcNext or calcNextWhileMatching, depending on mode, and records the outcome in nextState. next
 * hands out nextItem and sets the state back to unknown, so the following call looks ahead again.
 */
package app.sequence;

import java.util.Iterator;
import java.util.NoSuchElementException;

import kotlin.jvm.internal.markers.KMappedMarker;
import kotlin.sequences.Sequence;

/**
 * Iterator over a {@link FilteringSequence} (mode 0), or over the leading elements of a
 * {@link TransformingSequence} for which its function returns true (mode 1).
 */
public final class FilteringIterator implements Iterator, KMappedMarker {
    /**
     * Holds the looked-ahead element only while nextState is 1.
     */
    public Object nextItem;
    public final int mode;
    public final Sequence sequence;
    /**
     * The source iterator, taken once when this iterator is built.
     */
    public final Iterator iterator;
    // -1 for unknown, 0 for done, 1 for continue
    public int nextState;

    public FilteringIterator(FilteringSequence sequence) {
        mode = 0;
        this.sequence = sequence;
        iterator = sequence.sequence.iterator();
        nextState = -1;
    }

    /**
     * Skips elements until one whose predicate result equals sendWhen. For predicate isEven on 1,
     * 2, 3 with sendWhen false, it yields 1, then 3, then reports done.
     */
    public void calcNext() {
        FilteringSequence sequence = (FilteringSequence) this.sequence;
        while (true) {
            Iterator iterator = this.iterator;
            if (!iterator.hasNext()) {
                break;
            }
            Object item = iterator.next();
            if (((Boolean) sequence.predicate.invoke(item)).booleanValue() == sequence.sendWhen) {
                nextItem = item;
                nextState = 1;
                return;
            }
        }
        nextState = 0;
    }

    /**
     * Looks at one element only, and the first false result ends iteration for good, because
     * nextState 0 is never reset. For isEven on 2, 4, 5, 6 it yields 2 and 4; 6 is never reached.
     */
    public void calcNextWhileMatching() {
        Iterator iterator = this.iterator;
        if (iterator.hasNext()) {
            Object item = iterator.next();
            if ((Boolean) ((TransformingSequence) sequence).function.invoke(item)) {
                nextState = 1;
                nextItem = item;
                return;
            }
        }
        nextState = 0;
    }

    /**
     * Repeated calls do not advance the source, since a known state is reused.
     */
    @Override
    public final boolean hasNext() {
        switch (mode) {
            case 0:
                if (nextState == -1) {
                    calcNext();
                }
                return nextState == 1;
            default:
                if (nextState == -1) {
                    calcNextWhileMatching();
                }
                return nextState == 1;
        }
    }

    @Override
    public final Object next() {
        switch (mode) {
            case 0:
                {
                    if (nextState == -1) {
                        calcNext();
                    }
                    // Calling next past the end, or on an empty source, throws rather than
                    // returning null.
                    if (nextState == 0) {
                        throw new NoSuchElementException();
                    }
                    Object result = this.nextItem;
                    // Clearing nextItem drops the reference to the element just returned.
                    this.nextItem = null;
                    nextState = -1;
                    return result;
                }
            default:
                {
                    if (nextState == -1) {
                        calcNextWhileMatching();
                    }
                    if (nextState == 0) {
                        throw new NoSuchElementException();
                    }
                    Object result = this.nextItem;
                    this.nextItem = null;
                    nextState = -1;
                    return result;
                }
        }
    }

    @Override
    public final void remove() {
        switch (mode) {
            case 0:
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
            default:
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
        }
    }

    public FilteringIterator(TransformingSequence sequence) {
        mode = 1;
        this.sequence = sequence;
        iterator = sequence.sequence.iterator();
        nextState = -1;
    }
}
