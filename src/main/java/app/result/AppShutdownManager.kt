/*
 * Runs the application's exit cleanup through one manager that holds the local storage, the
 * real-time connection manager, the HTTP client and the cache cleaner config. cleanupApp drives a
 * fixed order: logoutUser (which disconnects real-time and then clears local storage),
 * releaseRealtimeResources, closing the HTTP client, clearCache and finally saveAppState. Each
 * step catches its own exceptions and only prints a message, so a failing step does not stop the
 * ones after it. saveAppState sits in the companion object so it can be called without an
 * instance, as ShutdownContinuation does.
 */
package app.result

import app.connection.CameraConnectionManager
import app.data.storage.LocalStorage
import io.ktor.client.HttpClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 应用程序退出清理管理器
 * 
 * 负责管理应用在退出时的各种清理任务，包括：
 * - 清除缓存数据
 * - 取消网络请求
 * - 保存应用状态
 * - 释放实时通信资源
 */
class AppShutdownManager constructor(
    private val localStorage: LocalStorage,
    private val realTimeRepository: CameraConnectionManager,
    private val httpClient: HttpClient,
    private val cacheCleaner: NetworkConfig
) {

    suspend fun clearCache() {
        try {
            // Runs the cleanup block on the IO dispatcher with this coroutine scope; the
            // completion message prints only if the block returns without throwing.
            withContext(Dispatchers.IO) {
                CacheCleanupBlock(cacheCleaner)(this)
            }
            println("  → 缓存清理完成")
        } catch (e: Exception) {
            println("  ⚠️ 清除缓存失败: ${e.message}")
        }
    }
    
    /**
     * 执行实时连接断开处理
     */
    suspend fun disconnectRealtime() {
        try {
            // 断开实时连接（WebRTC + MQTT统一处理）
            realTimeRepository.disconnect()
            println("  → 已断开实时通信连接（WebRTC + MQTT）")
        } catch (e: Exception) {
            println("  ⚠️ 断开实时连接失败: ${e.message}")
        }
    }
    
    /**
     * 执行应用程序完整的退出清理流程
     * 
     * 执行步骤：
     * 1. 用户登出（断开实时通信连接、清除本地数据）
     * 2. 释放实时通信资源
     * 3. 关闭HTTP客户端，取消网络请求
     * 4. 清理缓存
     * 5. 保存应用状态
     */
    suspend fun cleanupApp() {
        // Disconnect happens inside logoutUser before close() is called on the repository, so the
        // connection is dropped before its resources are released.
        try {
            // 第一步：处理用户退出逻辑
            logoutUser()
            
            // 第二步：处理实时通信连接的断开与资源释放
            // logoutUser() 已处理断连，这里再执行资源释放
            releaseRealtimeResources()
            
            // 第三步：关闭HTTP客户端，取消所有网络请求
            try {
                httpClient.close()
                println("  → 已关闭HTTP客户端")
            } catch (ce: Exception) {
                println("  ⚠️ 关闭HTTP客户端失败: ${ce.message}")
            }
            
            // 第四步：清理缓存
            clearCache()
            
            // 第五步：保存应用状态（示例桩）
            saveAppState()
            println("✅ 应用退出清理完成")
            
        } catch (e: Exception) {
            println("⚠️ 应用退出过程中出现错误: ${e.message}")
        }
    }
    
    /**
     * 执行用户登出操作
     */
    suspend fun logoutUser() {
        try {
            // 断开实时连接
            disconnectRealtime()
            try {
                // 所有网络请求将在HTTP客户端关闭时自动取消
                println("  → 网络请求将在HTTP客户端关闭时取消")
            } catch (ce: Exception) {
                println("  ⚠️ 取消网络请求失败: ${ce.message}")
            }
            // 清除本地用户数据
            localStorage.logout()
            println("✅ 用户已退出登录")
        } catch (e: Exception) {
            println("⚠️ 退出登录过程中出现错误: ${e.message}")
            // This catch is reached only when localStorage.logout() itself throws, because
            // disconnectRealtime catches its own errors; clearing local data is then tried once
            // more.
            try {
                localStorage.logout()
            } catch (ce: Exception) {
                println("❌ 清除本地数据失败: ${ce.message}")
            }
        }
    }
    
    companion object {
        /**
         * 保存应用状态（待实现）
         */
        fun saveAppState() {
            try {
                // TODO: 保存应用状态
                // 这里可以保存重要的应用状态信息
                println("  → 应用状态保存（待实现）")
            } catch (e: Exception) {
                println("  ⚠️ 保存应用状态失败: ${e.message}")
            }
        }
    }
    
    /**
     * 释放实时通信相关资源
     */
    suspend fun releaseRealtimeResources() {
        try {
            // 释放Repository层的实时资源
            realTimeRepository.close()
            println("  → 已释放实时通信资源")
        } catch (e: Exception) {
            println("  ⚠️ 释放实时资源失败: ${e.message}")
        }
    }
}
