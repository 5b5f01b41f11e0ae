package app.testing

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.WindowManagerGlobal
import androidx.activity.ComponentActivity
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import org.robolectric.Shadows.shadowOf
import java.time.Duration

// Compose's own test library is not served here, so the tests read and drive the screen through the
// semantics tree that every composed view carries, as accessibility services do.

/**
 * Lets [millis] pass on the main looper's clock, frame by frame, and as much real time: coroutine
 * delays in compositions (such as the splash's) run on real time, frames on the looper's.
 */
fun settle(millis: Long = 500) {
    repeat((millis / 16).toInt()) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
        layOut()
        Thread.sleep(16)
    }
    shadowOf(Looper.getMainLooper()).idle()
    layOut()
}

/**
 * Compose measures and places changed content when its view draws, and nothing draws here; lazy
 * lists and pagers compose their items only while being measured, so each frame lays out here.
 */
private fun layOut() {
    rootViews().flatMap { it.composeRoots() }.forEach { it.measureAndLayoutForTest() }
    shadowOf(Looper.getMainLooper()).idle()
}

private fun View.composeRoots(): List<ViewRootForTest> = when {
    this is ViewRootForTest -> listOf(this)
    this is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).composeRoots() }
    else -> emptyList()
}

/** Every window on screen: the activity's and those of dialogs, sheets and popups, in order. */
fun rootViews(): List<View> = WindowManagerGlobal.getInstance().let { wm -> wm.viewRootNames.map { wm.getRootView(it) } }

fun ComponentActivity.nodes(millis: Long = 500): List<SemanticsNode> {
    settle(millis)
    fun walk(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { walk(it) }
    return rootViews().flatMap { it.composeRoots() }.flatMap { walk(it.semanticsOwner.unmergedRootSemanticsNode) }
}

fun SemanticsNode.text(): String =
    (config.getOrNull(SemanticsProperties.Text).orEmpty() +
        listOfNotNull(config.getOrNull(SemanticsProperties.EditableText))).joinToString(" ") { it.text }

/** Every text on screen, in tree order. */
fun ComponentActivity.texts(millis: Long = 500): List<String> = nodes(millis).map { it.text() }.filter { it.isNotEmpty() }

fun ComponentActivity.node(text: String): SemanticsNode =
    nodes().firstOrNull { it.text() == text } ?: error("no \"$text\" on screen: ${texts()}")

/** The nearest node at or above this one that takes clicks. */
fun SemanticsNode.clickable(): SemanticsNode? {
    var node: SemanticsNode? = this
    while (node != null && node.config.getOrNull(SemanticsActions.OnClick) == null) node = node.parent
    return node
}

/** Whether the clickable node at or above the one showing [text] is disabled. */
fun ComponentActivity.isDisabled(text: String): Boolean =
    checkNotNull(node(text).clickable()) { "\"$text\" is not clickable" }.config.contains(SemanticsProperties.Disabled)

/** Clicks the nearest clickable node at or above the one showing [text]. */
fun ComponentActivity.click(text: String) {
    val action = node(text).clickable()?.config?.getOrNull(SemanticsActions.OnClick) ?: error("\"$text\" is not clickable")
    check(action.action?.invoke() == true) { "\"$text\" refused the click" }
    settle()
}

/** Types into the index-th text field on screen. */
fun ComponentActivity.type(value: String, index: Int = 0) {
    val field = nodes().filter { it.config.getOrNull(SemanticsActions.SetText) != null }[index]
    field.config[SemanticsActions.SetText].action?.invoke(AnnotatedString(value))
    settle()
}
