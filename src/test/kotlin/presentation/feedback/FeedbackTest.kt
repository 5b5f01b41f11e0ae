/*
 * Drives the feedback screen reached from the profile through the semantics helpers. The first
 * test types a description, attaches a picked image, submits, confirms the success dialog and
 * expects the new entry in the list. The second submits with nothing typed, expects the refusal
 * text, then attaches an image and removes it again. Each step waits through settle, so checks see
 * the screen as it stands after the last action.
 */
package presentation.feedback

import app.profile.openProfile
import app.profile.pickImage
import app.testing.AppRule
import app.testing.click
import app.testing.texts
import app.testing.type
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h900dp")
class FeedbackTest {
    @get:Rule val app = AppRule()

    @Test
    fun submitsADescriptionWithAnImageAndListsIt() {
        val activity = openProfile()
        activity.click("我的反馈")
        // The 1000 ms wait gives the newly opened screen frames and real time to show all four
        // categories before the check.
        assertTrue(activity.texts(1000).containsAll(listOf("画面卡顿", "车辆无法控制", "扣费问题", "其他")))
        // type writes into the first text field on screen, so the description field must come
        // before any other field that takes text.
        activity.type("画面一直卡住")
        activity.click("+ 图片")
        activity.pickImage()
        assertTrue("已选图片" in activity.texts())
        activity.click("提交")
        assertTrue("提交成功" in activity.texts(1500))
        activity.click("确定")
        val texts = activity.texts(1000)
        // Passing the texts as the message prints the whole screen when the entry is missing.
        assertTrue(texts.toString(), texts.containsAll(listOf("我的反馈", "画面一直卡住", "待处理")))
    }

    @Test
    fun refusesAnEmptyDescriptionAndRemovesTheImage() {
        val activity = openProfile()
        activity.click("我的反馈")
        // Nothing has been typed yet, so this submit is expected to be refused.
        activity.click("提交")
        assertTrue("请输入反馈内容" in activity.texts())
        activity.click("+ 图片")
        activity.pickImage()
        activity.click("移除图片")
        val texts = activity.texts()
        assertTrue("+ 图片" in texts)
        assertFalse("已选图片" in texts)
    }
}
