package app.profile

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.activity.ComponentActivity
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.getOrNull
import app.testing.click
import app.testing.clickable
import app.testing.launchSignedIn
import app.testing.nodes
import app.testing.settle
import app.testing.text
import java.io.ByteArrayInputStream
import java.util.Base64
import org.junit.Assert.assertEquals
import org.robolectric.Shadows.shadowOf

/** Signs a new user in, starts the app on the main screen and opens the 我的 tab. */
fun openProfile(): ComponentActivity {
    val activity = launchSignedIn()
    activity.click("我的")
    settle(1000)
    return activity
}

/** Clicks the last node showing [text] (the header's 设置 button and its menu's 设置 entry share a label). */
fun ComponentActivity.clickLast(text: String) {
    val node = nodes().lastOrNull { it.text() == text } ?: error("no \"$text\" on screen")
    checkNotNull(node.clickable()?.config?.getOrNull(SemanticsActions.OnClick)?.action).invoke()
    settle()
}

/** Opens Settings through the header's 设置 menu. */
fun ComponentActivity.openSettings() {
    click("设置")
    clickLast("设置")
    settle(1000)
}

/** Answers the image picker the screen has just opened with a small PNG, as the system picker would. */
fun ComponentActivity.pickImage() {
    val uri = Uri.parse("content://picker.test/image.png")
    shadowOf(contentResolver).registerInputStream(uri, ByteArrayInputStream(PNG))
    val request = checkNotNull(shadowOf(this).nextStartedActivityForResult) { "no picker was opened" }
    assertEquals(Intent.ACTION_GET_CONTENT, request.intent.action)
    shadowOf(this).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(uri))
    settle()
}

/** The URL the last started activity was asked to view (a link opened in the browser). */
fun ComponentActivity.openedUrl(): String? = shadowOf(this).nextStartedActivity?.takeIf { it.action == Intent.ACTION_VIEW }?.dataString

private val PNG = Base64.getDecoder().decode(
    "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR4nGP4z8AAAAMBAQDJ/pLvAAAAAElFTkSuQmCC")
