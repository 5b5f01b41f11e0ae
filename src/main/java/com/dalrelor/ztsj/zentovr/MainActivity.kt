/*
 * Hosts the Compose UI. When the activity is really finishing, it asks the AppShutdownManager from
 * Koin to clean up the app. The manager is resolved lazily, so a run that never finishes the
 * activity never fetches it.
 */
package com.dalrelor.ztsj.zentovr

import android.content.res.Configuration
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import app.main.MainContent
import app.result.AppShutdownManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import org.koin.android.ext.android.get

class MainActivity : ComponentActivity() {
    
    private val lazyViewModel = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        get<AppShutdownManager>()
    }
    
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
    }
    
    override fun onCreate(savedInstanceState: Bundle?) {
        // ========== 统一处理系统栏样式 ==========
        // 使用 edge-to-edge，并按系统当前的暗黑/亮色模式选择系统栏样式
        enableEdgeToEdge()
        
        // ========== 继续原来的 onCreate 逻辑 ==========
        super.onCreate(savedInstanceState)
        setContent {
            MainContent()
        }
    }
    
    override fun onDestroy() {
        super.onDestroy()
        
        // Cleanup runs only when the activity is finishing, not when it is recreated, such as
        // on a configuration change.
        if (isFinishing) {
            // The manager is fetched before launching, so the coroutine captures an already
            // resolved instance.
            val viewModel = lazyViewModel.value
            // A fresh scope with a SupervisorJob, not tied to the activity's lifecycle, lets
            // cleanupApp keep running after the destroyed activity's own scopes are cancelled.
            CoroutineScope(SupervisorJob() + Dispatchers.Default).launch {
                viewModel.cleanupApp()
            }
        }
    }
}
