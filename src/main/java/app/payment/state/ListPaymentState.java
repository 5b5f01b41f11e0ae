/*
 * Parser that only holds a list of items.
 */
package app.payment.state;

import app.format.parse.ItemSourceProvider;

import java.util.List;

public final class ListPaymentState
implements Parser {
    public final List items;

    public ListPaymentState(List items) {
        this.items = items;
    }

    /**
     * The source argument is not kept; only the list is stored.
     */
    public ListPaymentState(ItemSourceProvider source, List items) {
        this.items = items;
    }
}
