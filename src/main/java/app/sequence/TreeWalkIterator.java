/*
 * Iterator with two modes that share one current iterator. Mode 0 wraps the source of a
 * TransformingSequence and applies its function on each next. Mode 1 returns each view before its
 * children, keeping a stack of parent iterators so that siblings resume afterwards.
 */
package app.sequence;

import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.ViewGroupKt;

import java.util.ArrayList;
import java.util.Iterator;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.markers.KMappedMarker;

/**
 * Mode 0 maps the elements of a {@link TransformingSequence}; mode 1 walks a view hierarchy depth-first.
 */
public final class TreeWalkIterator implements Iterator, KMappedMarker {
    public final int mode;
    // the TransformingSequence in mode 0, the stack of parent iterators in mode 1
    public final Object state;
    /**
     * The current level's iterator; in mode 1 it is swapped for child iterators and restored from
     * the stack.
     */
    public Iterator iterator;

    public TreeWalkIterator(Iterator iterator) {
        mode = 1;
        state = new ArrayList<>();
        this.iterator = iterator;
    }

    /**
     * Only the current iterator is checked, which is enough because next pops exhausted levels
     * before returning.
     */
    @Override
    public final boolean hasNext() {
        switch (mode) {
            case 0:
                return iterator.hasNext();
            default:
                return iterator.hasNext();
        }
    }

    @Override
    public final Object next() {
        switch (mode) {
            case 0:
                // The function runs lazily, once per element, on each next call.
                return ((TransformingSequence) this.state).function.invoke(iterator.next());
            default:
                {
                    Object item = iterator.next();
                    ArrayList stack = (ArrayList) this.state;
                    View view = (View) item;
                    boolean isGroup = view instanceof ViewGroup;
                    Iterator childIterator = null;
                    ViewGroup group;
                    if (isGroup) {
                        group = (ViewGroup) view;
                    } else {
                        group = null;
                    }
                    if (group != null) {
                        childIterator = ViewGroupKt.iterator(group);
                    }
                    // An empty group is treated like a leaf; pushing it would leave an exhausted
                    // iterator current and end the walk while siblings remain.
                    if (childIterator != null && childIterator.hasNext()) {
                        stack.add(iterator);
                        iterator = childIterator;
                    } else {
                        // go back up to the nearest parent that still has children left
                        while (!iterator.hasNext() && !stack.isEmpty()) {
                            iterator = (Iterator) CollectionsKt.last(stack);
                            CollectionsKt.removeLast(stack);
                        }
                    }
                    // Trace for top level A, D, where group A holds B and C: A pushes the top
                    // iterator; B returns; C empties the child iterator, so the top one is popped;
                    // D returns, nothing remains, and hasNext is false.
                    return item;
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

    public TreeWalkIterator(TransformingSequence sequence) {
        mode = 0;
        this.state = sequence;
        iterator = sequence.sequence.iterator();
    }
}
