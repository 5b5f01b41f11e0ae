/*
 * Adapts an index-based callback to an item renderer: given a position, it looks up the item in a
 * stored list and passes both to the stored renderer.
 */
package app.ranking.screen;

import java.util.List;

import kotlin.jvm.functions.Function1;

import app.payment.ComposableSingletonLambda;

public final class IndexedItemContent implements Function1 {
    public final ComposableSingletonLambda renderer;
    public final List items;

    public IndexedItemContent(ComposableSingletonLambda composableSingletonLambda, List list) {
        this.renderer = composableSingletonLambda;
        this.items = list;
    }

    @Override
    public final Object invoke(Object indexArg) {
        int index = ((Number) indexArg).intValue();

        return this.renderer.invoke(Integer.valueOf(index), this.items.get(index));
    }
}
