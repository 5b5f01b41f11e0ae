/*
 * Suspends while a fixed snackbar notice that the vehicle is in use is shown.
 */
package app.navigation

import androidx.compose.material3.SnackbarHostState

suspend fun VehicleInUseCoroutine(snackbarHostState: SnackbarHostState) {
    snackbarHostState.showSnackbar("当前车辆正在使用中，暂不可驾驶")
}
