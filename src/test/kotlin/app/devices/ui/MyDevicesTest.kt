package app.devices.ui

import androidx.activity.ComponentActivity
import androidx.compose.ui.semantics.SemanticsActions
import app.testing.AppRule
import app.testing.click
import app.testing.isDisabled
import app.testing.launchSignedIn
import app.testing.nodes
import app.testing.text
import app.testing.texts
import app.testing.type
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MyDevicesTest {
    @get:Rule val app = AppRule()

    private fun openMyVehicles(): ComponentActivity {
        val activity = launchSignedIn()
        activity.click("车辆")
        return activity
    }

    private fun ComponentActivity.add(serial: String) {
        click("添加")
        type(serial)
        click("提交")
    }

    @Test
    fun addsAVehicleBySerialAndDrivesOnlyOneNotInUse() {
        val activity = openMyVehicles()
        assertTrue(activity.texts().toString(), activity.texts().containsAll(listOf("我的设备", "暂无设备", "添加设备")))
        activity.add("ZV-CAR-0002")
        var texts = activity.texts(1500)
        // The snackbar's result and the reloaded list.
        assertTrue(texts.toString(), texts.containsAll(listOf("设备添加成功：ZV-CAR-0002", "赛车02", "序列号：ZV-CAR-0002", "使用中")))
        // 赛车02 is being driven: it stays here with a snackbar (shown after the first one's four
        // seconds); another vehicle goes on to the drive screen without a package.
        activity.click("驾驶")
        texts = activity.texts(4000)
        assertTrue(texts.toString(), "当前车辆正在使用中，暂不可驾驶" in texts && "我的设备" in texts)
        activity.add("ZV-CAR-0004")
        activity.nodes().filter { it.text() == "驾驶" }[1].parent!!.config[SemanticsActions.OnClick].action!!.invoke()
        texts = activity.texts(2000)
        assertTrue(texts.toString(), texts.containsAll(listOf("开始控制", "未选择套餐")))
    }

    @Test
    fun refusesATooShortSerialAndOneTheServerDoesNotKnowAndHasNoScanner() {
        val activity = openMyVehicles()
        activity.click("添加")
        activity.type("ZV-1234")
        // Seven characters: 提交 stays disabled.
        assertTrue(activity.texts().toString(), "7/22" in activity.texts())
        assertTrue(activity.isDisabled("提交"))
        activity.type("ZV-CAR-9999")
        activity.click("提交")
        val texts = activity.texts(1500)
        assertTrue(texts.toString(), texts.containsAll(listOf("设备不存在，请检查序列号", "暂无设备")))
        assertFalse(texts.toString(), texts.any { it.startsWith("序列号：") })
        // The scan button has no scanner behind it: its message follows the refusal's.
        activity.click("扫码")
        assertTrue("未检测到扫码结果" in activity.texts(4000))
    }
}
