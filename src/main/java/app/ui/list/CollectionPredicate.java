/*
 * Wraps a fixed collection as a one-argument predicate: invoke hands the collection and the given
 * element to one of five static helpers chosen by variant, then boxes the boolean the helper
 * returns.
 */
package app.ui.list;

import androidx.compose.runtime.external.kotlinx.collections.immutable.implementations.immutableList.AbstractPersistentList;
import androidx.compose.runtime.external.kotlinx.collections.immutable.implementations.immutableList.PersistentVectorBuilder;
import androidx.compose.runtime.snapshots.SnapshotStateList;
import androidx.compose.runtime.snapshots.SnapshotStateSet;

import java.util.Collection;
import java.util.List;
import java.util.Set;

import kotlin.jvm.functions.Function1;

public final class CollectionPredicate implements Function1 {

    public final int variant;
    public final Collection elements;

    public CollectionPredicate(int variant, Collection elements) {
        this.variant = variant;
        this.elements = elements;
    }

    @Override
    public final Object invoke(Object element) {
        boolean result;
        // Variants 0 to 2 pass the element as it is. Variant 3 casts it to List and variant 4
        // casts it to Set first, so a mismatched element throws ClassCastException before any
        // helper runs. Any variant above 3 takes the Set path.
        switch (this.variant) {
            case 0:
                result = AbstractPersistentList.a(this.elements, element);
                break;
            case 1:
                result = AbstractPersistentList.b(this.elements, element);
                break;
            case 2:
                result = PersistentVectorBuilder.a(this.elements, element);
                break;
            case 3:
                result = SnapshotStateList.b(this.elements, (List) element);
                break;
            default:
                result = SnapshotStateSet.a(this.elements, (Set) element);
                break;
        }
        return Boolean.valueOf(result);
    }
}
