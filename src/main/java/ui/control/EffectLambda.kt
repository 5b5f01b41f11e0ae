/*
 * Puts three one-argument callbacks behind a selector: build a connection effect, forward a
 * semantics receiver to a pager helper, or register an observer on a navigation entry and return
 * the object built from it.
 */
package ui.control

import androidx.compose.foundation.pager.PagerKt
import androidx.compose.foundation.pager.PagerState
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import kotlinx.coroutines.CoroutineScope

class EffectLambda(
    private val selector: Int,
    private val first: Any?,
    private val flag: Boolean,
    private val second: Any?
) : (Any?) -> Any? {

    /**
     * Fixes the selector at 2 and swaps the order, so navEntry lands in first and the list in
     * second.
     */
    public constructor(
        navEntries: List<*>,
        navEntry: q0.k_2,
        flag: Boolean
    ) : this(2, navEntry, flag, navEntries)

    override fun invoke(param: Any?): Any? {
        // Branches 0 and 2 ignore the argument, and only branch 1 uses it.
        when (selector) {
            0 -> {
                val onConfirm = first as () -> Unit
                val configHolder = second as ConfigHolder
                return ConnectionDisposableEffect(flag, onConfirm, configHolder)
            }
            1 -> {
                val pagerState = first as PagerState
                val scope = second as CoroutineScope
                val receiver = param as SemanticsPropertyReceiver
                return PagerKt.g(flag, pagerState, scope, receiver)
            }
            else -> {
                val navEntry = first as q0.k_2
                val navEntries = second as List<*>
                // 观察该条目的生命周期，释放时由返回的结果移除观察者
                val observer = r0.k_2(navEntries, navEntry, flag)
                navEntry.h.j.addObserver(observer)
                return r0.o_2(0, navEntry, observer)
            }
        }
    }
}
