/*
 * Fills a lazy list (selector 0) or a lazy grid (selectors 1 and 2) with one entry per element of
 * the captured list. It pairs a content-type function and an item-content function, both built
 * from that same list. Each entry's index is handed to the content function along with the item
 * scope.
 */
package ui.control

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.grid.LazyGridScope

class LazyListBuilderLambda(
    private val selector: Int,
    private val items: List<Any?>?,
    private val itemContent: (Any?) -> Any?,
) : (Any?) -> Unit {
    override fun invoke(scope: Any?) {
        when (selector) {
            0 -> {
                val lazyList = scope as LazyListScope
                // A null list yields zero items here, while the grid branches dereference it with
                // !! and throw on null.
                val itemsToUse: List<Any?> = items?.let { c2.q_2.t1(it) } ?: emptyList()
                val contentType = ContentTypeLambda(itemsToUse, 0)
                val content = ItemContentLambda(itemsToUse, itemContent, 0)
                // With key null, entries are keyed by position, so with 3 elements the indices 0,
                // 1 and 2 are passed to content.
                lazyList.items(
                    count = itemsToUse.size,
                    key = null,
                    contentType = contentType
                ) { index ->
                    content(this, index)
                }
            }
            1 -> {
                val gridScope = scope as LazyGridScope
                val itemsToUse = items!!
                val contentType = ContentTypeLambda(itemsToUse, 6)
                val content = ItemContentLambda(itemsToUse, itemContent, 1)
                gridScope.items(
                    count = itemsToUse.size,
                    key = null,
                    span = null,
                    contentType = contentType
                ) { index ->
                    content(this, index)
                }
            }
            else -> {
                val gridScope = scope as LazyGridScope
                val itemsToUse = items!!
                val contentType = ContentTypeLambda(itemsToUse, 7)
                val content = ItemContentLambda(itemsToUse, itemContent, 2)
                gridScope.items(
                    count = itemsToUse.size,
                    key = null,
                    span = null,
                    contentType = contentType
                ) { index ->
                    content(this, index)
                }
            }
        }
    }
}
