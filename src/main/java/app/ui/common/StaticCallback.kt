package app.ui.common

/**
 * A callback that does nothing, for a slot whose screen offers no action (My vehicles' status
 * badge); [kind] only tells the call sites apart.
 */
class StaticCallback(private val kind: Int) : (Any?) -> Unit {
    override fun invoke(item: Any?) = Unit
}
