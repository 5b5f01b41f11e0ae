/*
 * Builds the app's top-level screen: a Scaffold whose bottom bar and content share one navigation
 * controller, one snackbar state and one coroutine scope. All are created once per composition and
 * handed down, so the bar and the content act on the same back stack and the same message host.
 */
package app.navigation

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import androidx.compose.ui.Modifier
import app.theme.AppColors
import app.ui.compose.AppBottomBar
import com.russhwolf.settings.Settings as AppSettings
import org.koin.compose.koinInject
import app.data.storage.LocalStorage

/**
 * 应用级导航入口。
 *
 * 组合页面导航、底栏与消息提示。
 */

@Composable
fun AppNavigation(onLogout: () -> Unit) {
    // Remembered so the controller and its back stack survive recomposition; the bar and the
    // content must get this same instance.
    val navController = rememberNavController()
    // Read as state, so a change of the top entry recomposes this function and the bar receives
    // the new destination.
    val navBackStackEntry by navController.currentBackStackEntryAsState()
    // Null while the back stack has no entry, so the bottom bar must accept a null destination.
    val currentDestination = navBackStackEntry?.destination

    val snackbarHostState = remember { SnackbarHostState() }
    // The content can launch snackbar messages in this scope, which is cancelled when this
    // composable leaves the composition.
    val scope = rememberCoroutineScope()

    // Resolved from Koin and passed, with the logout callback, to both the bar and the content.
    val session: LocalStorage = koinInject()
    
    // 核心状态
    var settings by remember { mutableStateOf<AppSettings?>(null) }
    var currentRoute by remember { mutableStateOf<String?>(null) }
    var isAppReady by remember { mutableStateOf<Boolean?>(null) }
    
    // The padding the Scaffold supplies is applied to the content so it is not drawn under the
    // bottom bar.
    Scaffold(
        bottomBar = {
            AppBottomBar(currentDestination, session, onLogout, navController)
        },
        snackbarHost = {
            SnackbarHost(snackbarHostState)
        },
        containerColor = AppColors.background
    ) { PaddingValues ->
        OriginalAppNavigation(
            modifier = Modifier.padding(PaddingValues),
            onLogout = onLogout,
            session = session,
            snackbarHostState = snackbarHostState,
            scope = scope,
            settings = settings,
            currentRoute = currentRoute,
            isAppReady = isAppReady,
            navController = navController
        )
    }
}
