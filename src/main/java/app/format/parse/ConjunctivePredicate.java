/*
 * Combines a list of predicates with logical AND, testing them in list order.
 */
package app.format.parse;

import java.util.ArrayList;

public final class ConjunctivePredicate implements Predicate {
    public final ArrayList predicates;

    public ConjunctivePredicate(ArrayList predicates) {
        this.predicates = predicates;
    }

    // True only when every predicate accepts the value.
    @Override
    public final boolean test(Object obj) {
        boolean allMatch;
        ArrayList arrayList = this.predicates;
        // An empty list skips the loop and accepts every value.
        if (!arrayList.isEmpty()) {
            int size = arrayList.size();
            int i = 0;
            while (true) {
                if (i >= size) {
                    allMatch = true;
                    break;
                } else if (!((Predicate) arrayList.get(i)).test(obj)) {
                    // The loop stops at the first predicate that rejects, so later ones are never
                    // called; with [a, b, c] where b rejects, c never runs.
                    allMatch = false;
                    break;
                } else {
                    i++;
                }
            }
            if (!allMatch) {
                return false;
            }
        }
        return true;
    }
}
