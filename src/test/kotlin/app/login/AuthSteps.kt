package app.login

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.activity.ComponentActivity
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.TextLayoutResult
import app.testing.click
import app.testing.nodes
import app.testing.rootViews
import app.testing.settle
import app.testing.text
import app.testing.texts
import org.junit.Assert.assertTrue

// Steps of the sign-in flow's tests: the agreement checkbox, clicks on texts that change while the
// countdown runs, and taps on links inside a ClickableText (which has no click action to invoke).

/** Accepts the first-run consent sheet. */
fun ComponentActivity.acceptConsent() = click("同意并继续")

/** Ticks the agreement checkbox of the screen shown. */
fun ComponentActivity.agree() = clickNode(nodes().first { it.config.getOrNull(SemanticsProperties.ToggleableState) != null })

/** Clicks the nearest clickable node at or above the first one whose text matches [regex]. */
fun ComponentActivity.clickMatching(regex: Regex) = clickNode(nodes().first { regex.matches(it.text()) })

private fun clickNode(start: SemanticsNode) {
    var node: SemanticsNode? = start
    while (node != null && node.config.getOrNull(SemanticsActions.OnClick) == null) node = node.parent
    node!!.config[SemanticsActions.OnClick].action!!.invoke()
    settle()
}

/** Taps the middle of [part] inside the topmost text showing it, as a finger would. */
fun tapText(part: String) {
    settle()
    for (root in rootViews().flatMap { it.composeRoots() }.reversed()) {
        fun walk(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap { walk(it) }
        val node = walk(root.semanticsOwner.unmergedRootSemanticsNode)
            .firstOrNull { part in it.text() && it.config.getOrNull(SemanticsActions.GetTextLayoutResult) != null } ?: continue
        val layouts = mutableListOf<TextLayoutResult>()
        node.config[SemanticsActions.GetTextLayoutResult].action!!.invoke(layouts)
        val box = layouts.first().getBoundingBox(node.text().indexOf(part) + part.length / 2)
        val at = node.positionInRoot + box.center
        val time = SystemClock.uptimeMillis()
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            root.view.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, action, at.x, at.y, 0))
        }
        settle()
        return
    }
    error("no text containing \"$part\" on screen")
}

private fun View.composeRoots(): List<ViewRootForTest> = when {
    this is ViewRootForTest -> listOf(this)
    this is android.view.ViewGroup -> (0 until childCount).flatMap { getChildAt(it).composeRoots() }
    else -> emptyList()
}

/** Asserts that every one of [expected] is on screen. */
fun ComponentActivity.assertShows(vararg expected: String) {
    val texts = texts()
    assertTrue("expected ${expected.toList()} in $texts", texts.containsAll(expected.toList()))
}

/** Asserts that the main screen shows: its bottom bar's labels, and no sign-in. */
fun ComponentActivity.assertMainScreen() {
    val texts = texts(1000)
    assertTrue("expected the main screen, got $texts", texts.containsAll(listOf("排行榜", "我的")) && "游客体验" !in texts)
}
