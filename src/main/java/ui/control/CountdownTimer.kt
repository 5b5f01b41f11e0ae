/*
 * Counts elapsed control time in the view model's controlLevel, adding one per second after an
 * initial one-second wait. Once a package limit is reached (minutes times 60, so 30 minutes gives
 * 1800), it asks the view model to stop with "Completed"; own-device sessions or a missing package
 * have no limit.
 */
package ui.control

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal class CountdownTimer(private val viewModel: DeviceControlViewModel) {
    suspend fun run() {
        // 每秒计数一次
        var k = viewModel::controlLevel.get()
        val speedRate = 1
        delay(1_000)
        while (true) {
            k.value += speedRate

            val p = viewModel::selectedPackage.get()
            // 套餐时长（分钟）换算为秒；自己的车不限时
            val limitMeter = if (viewModel::sourceFromMyDevices.get() || p == null) null else p.minutes * 60
            if (limitMeter != null && k.value >= limitMeter) {
                // 到达套餐时长后自动结束
                viewModel.viewModelScope.launch {
                    viewModel.stopControl("Completed")
                }
            }
            delay(1_000)
        }
    }
}
