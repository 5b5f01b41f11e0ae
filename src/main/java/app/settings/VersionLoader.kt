/*
 * Asks the view model's versionChecker for an update and turns the answer into UI state by writing
 * the view model's underscore-prefixed backing values directly.
 */
package app.settings

import update.NeedUpdate
import update.NoUpdate

 /**
  * 调用版本检查
  */
  suspend fun VersionLoader(viewModel: SettingsViewModel) {
    // Only the version, description, URL and force flag are set here; the other dialog fields keep
    // their declared defaults.
    when (val result = viewModel.versionChecker.checkForUpdate()) {
        is NeedUpdate -> {
            // 有新版本，弹窗提示用户
            viewModel._updateDialog.value = UpdateDialogState(
                visible = true,
                latestVersionName = result.version.latestVersionName,
                description = result.version.description,
                updateUrl = result.version.updateUrl,
                isForce = result.version.isForce
            )
        }
        // The screen shows this as a snackbar and then clears it.
        NoUpdate -> {
            // 已是最新版本，提示用户
            viewModel._statusMessage.value = "当前版本 1.0.5，已是最新"
        }
    }
  }
