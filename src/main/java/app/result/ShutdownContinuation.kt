/*
 * Provides a shorter exit path that only disconnects real-time and saves app state, skipping
 * logout, HTTP client close and cache cleanup.
 */
package app.result

import java.util.concurrent.CancellationException

/** 快速清理：断开实时连接并保存应用状态 */
class ShutdownContinuation(
    private val owner: AppShutdownManager
) {
    suspend fun run() {
        try {
            owner.disconnectRealtime()
            AppShutdownManager.saveAppState()
            println("✅ 快速清理完成")
        } catch (e: CancellationException) {
            // 退出时忽略取消异常
        } catch (e: Exception) {
            println("⚠️ 快速清理失败: ${e.message}")
        }
    }
}
