/*
 * Stand-in for moko-permissions-compose (not served here): the factory a screen remembers and the
 * effect that binds a controller to the screen's activity.
 */
package dev.icerock.moko.permissions.compose

import android.content.Context
import android.content.ContextWrapper
import androidx.activity.ComponentActivity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import dev.icerock.moko.permissions.PermissionsController
import dev.icerock.moko.permissions.PermissionsControllerFactory
import dev.icerock.moko.permissions.PermissionsControllerImpl

@Composable
fun rememberPermissionsControllerFactory(): PermissionsControllerFactory {
    val context = LocalContext.current
    return remember(context) {
        PermissionsControllerFactory { PermissionsControllerImpl(context.applicationContext) }
    }
}

/** Binds [permissionsController] to the activity that hosts this composition. */
@Composable
fun BindEffect(permissionsController: PermissionsController) {
    val context = LocalContext.current
    LaunchedEffect(permissionsController, context) {
        context.findActivity()?.let { permissionsController.bind(it) }
    }
}

private tailrec fun Context.findActivity(): ComponentActivity? = when (this) {
    is ComponentActivity -> this
    is ContextWrapper -> baseContext.findActivity()
    else -> null
}
