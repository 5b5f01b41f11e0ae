/*
 * Stand-in for the moko-permissions library (dev.icerock.moko:permissions), which is not served
 * here. It holds only the members the drive screen calls: Permission.RECORD_AUDIO and
 * PermissionsController.providePermission, which asks Android for the permission through an
 * ActivityResult launcher and throws DeniedException when the user refuses.
 */
package dev.icerock.moko.permissions

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import kotlinx.coroutines.CompletableDeferred

/** The permissions the app asks for, with their Android names. */
enum class Permission(val androidName: String) {
    RECORD_AUDIO(Manifest.permission.RECORD_AUDIO)
}

/** Thrown by [PermissionsController.providePermission] when the permission is refused. */
open class DeniedException(val permission: Permission, message: String? = null) : Exception(message)

interface PermissionsController {
    /** Returns when [permission] is granted; throws [DeniedException] when it is refused. */
    suspend fun providePermission(permission: Permission)

    /** Binds the controller to the screen's activity; the request needs it. */
    fun bind(activity: ComponentActivity)
}

internal class PermissionsControllerImpl(private val applicationContext: Context) : PermissionsController {
    private var activity: ComponentActivity? = null
    private var launcher: ActivityResultLauncher<String>? = null
    private var pending: CompletableDeferred<Boolean>? = null

    override fun bind(activity: ComponentActivity) {
        if (this.activity === activity) return
        launcher?.unregister()
        this.activity = activity
        // Registered on the registry directly, so binding after the activity has started works.
        launcher = activity.activityResultRegistry.register(
            "moko-permissions-" + System.identityHashCode(this),
            ActivityResultContracts.RequestPermission(),
        ) { granted -> pending?.complete(granted) }
    }

    override suspend fun providePermission(permission: Permission) {
        if (ContextCompat.checkSelfPermission(applicationContext, permission.androidName) == PackageManager.PERMISSION_GRANTED) return
        val launcher = launcher ?: throw IllegalStateException("PermissionsController is not bound to an activity")
        val result = CompletableDeferred<Boolean>()
        pending = result
        launcher.launch(permission.androidName)
        if (!result.await()) throw DeniedException(permission, "Permission $permission denied")
    }
}

/** Creates controllers for one screen. */
fun interface PermissionsControllerFactory {
    fun createPermissionsController(): PermissionsController
}
