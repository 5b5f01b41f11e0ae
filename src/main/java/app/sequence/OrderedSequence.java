/*
 * Sequence whose iterator depends on mode. Mode 0 delegates to OrderedSequenceIterator with this
 * object; any other mode reads source fully and iterates a sorted copy.
 */
package app.sequence;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;

import kotlin.collections.CollectionsKt;
import kotlin.sequences.Sequence;

public final class OrderedSequence implements Sequence {
    public final int mode;
    public final Object source;
    /**
     * Typed as Object; the sorting branch casts it to Comparator and source to Sequence, so other
     * types fail with ClassCastException when iterating.
     */
    public final Object comparator;

    public OrderedSequence(int mode, Object source, Object comparator) {
        this.mode = mode;
        this.source = source;
        this.comparator = comparator;
    }

    @Override
    public final Iterator iterator() {
        switch (mode) {
            case 0:
                return new OrderedSequenceIterator(this);
            default:
                {
                    // copy the source sequence and iterate over it sorted
                    Sequence source = (Sequence) this.source;
                    ArrayList list = new ArrayList<>();
                    for (Iterator iterator = source.iterator(); iterator.hasNext();) {
                        Object item = iterator.next();
                        list.add(item);
                    }
                    // sortWith is stable, so equal elements keep their source order. Each iterator
                    // call copies and sorts afresh, and an endless source never returns.
                    CollectionsKt.sortWith(list, (Comparator) comparator);
                    return list.iterator();
                }
        }
    }
}
