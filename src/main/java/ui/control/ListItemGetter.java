/*
 * Index function over a stored list: invoke converts its argument to an int, calls get on the list
 * at that index and returns null. The eleven branches (variants 0 to 9 and the default) run
 * identical code, so the variant does not change the result.
 */
package ui.control;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class ListItemGetter implements Function1 {

    public final int variant;
    public final List items;

    public ListItemGetter(List items, int variant) {
        this.variant = variant;
        this.items = items;
    }

    @Override
    public final Object invoke(Object position) {
        switch (this.variant) {
            case 0: {
                // An argument that is not a Number throws ClassCastException. intValue truncates,
                // so 2.9 reads index 2.
                int index = ((Number) position).intValue();
                // List.get throws IndexOutOfBoundsException for an index below 0 or at or past
                // size. The element it returns is not kept, so callers receive null.
                this.items.get(index);
                return null;
            }
            case 1: {
                int index = ((Number) position).intValue();
                this.items.get(index);
                return null;
            }
            case 2: {
                int index = ((Number) position).intValue();
                this.items.get(index);
                return null;
            }
            case 3: {
                int index = ((Number) position).intValue();
                this.items.get(index);
                return null;
            }
            case 4: {
                int index = ((Number) position).intValue();
                this.items.get(index);
                return null;
            }
            case 5: {
                int index = ((Number) position).intValue();
                this.items.get(index);
                return null;
            }
            case 6: {
                int index = ((Number) position).intValue();
                this.items.get(index);
                return null;
            }
            case 7: {
                int index = ((Number) position).intValue();
                this.items.get(index);
                return null;
            }
            case 8: {
                int index = ((Number) position).intValue();
                this.items.get(index);
                return null;
            }
            case 9: {
                int index = ((Number) position).intValue();
                this.items.get(index);
                return null;
            }
            default: {
                int index = ((Number) position).intValue();
                this.items.get(index);
                return null;
            }
        }
    }
}
