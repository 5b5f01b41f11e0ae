/*
 * Fetches the system configuration list and publishes the value of its sys_kefu_weixin entry, or
 * posts a status message on failure.
 */
package app.settings

import app.result.AppResult
import app.result.Failure
import app.result.Success
import com.dalrelor.ztsj.zentovr.domain.model.SystemConfig

class LoadKefuWeixinContinuation internal constructor(private val viewModel: SettingsViewModel) {
    suspend fun LoadKefuWeixinContinuation() {
        val result: AppResult<List<SystemConfig>> = viewModel.systemRepository.fetchSystemConfigs()
        if (result is Success) {
            // The first matching entry wins, and with no match the flow is set to null.
            viewModel._kefuWeixin.value = result.data.firstOrNull { it.key == "sys_kefu_weixin" }?.value
        } else if (result is Failure) {
            viewModel._statusMessage.value = result.error.message ?: "系统信息加载失败"
        }
    }
}
