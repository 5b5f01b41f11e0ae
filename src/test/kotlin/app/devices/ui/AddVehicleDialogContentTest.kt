package app.devices.ui

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.mutableStateOf
import app.testing.click
import app.testing.texts
import app.testing.type
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AddVehicleDialogContentTest {
    @Test
    fun submitsTheTypedSerialAndHidesTheDialog() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val serial = mutableStateOf("")
        val show = mutableStateOf(true)
        var submitted: String? = null
        activity.setContent { AddVehicleDialogContent(serial, { submitted = it }, show) }

        assertTrue(activity.texts().containsAll(listOf("添加车辆", "请输入序列号", "0/22")))
        activity.type("ABCD1234")
        assertTrue("8/22" in activity.texts())
        activity.click("提交")
        assertEquals("ABCD1234", submitted)
        assertFalse(show.value)
    }
}
