/*
 * Chooses the app's top-level stage and the dialogs around it. MainContent applies the dark or
 * light scheme from the system setting. RootContent keeps one screen state that starts at SPLASH
 * and, when the splash finishes, moves to MAIN or AUTH depending on the stored session. It moves
 * to MAIN when sign-in completes and back to AUTH on logout. While in AUTH, the consent gate and
 * any document it opens are drawn next to the sign-in routes. Entering MAIN composes UpdateCheck,
 * which uses RootContent's coroutine scope to run a download from its dialog.
 */
package app.main

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import app.data.storage.LocalStorage
import app.navigation.AppNavigation
import app.navigation.authContent
import app.result.AppShutdownManager
import app.splash.SplashScreen
import app.theme.AppColorSchemes
import app.ui.compose.AgreementConsentGate
import app.ui.compose.AgreementViewer
import app.ui.compose.ConsentAction
import app.ui.compose.showUpdateDialog
import kotlinx.coroutines.CoroutineScope
import org.koin.compose.koinInject
import update.AppVersion
import update.DownloadError
import update.DownloadProgress
import update.DownloadSuccess
import update.NeedUpdate
import update.UpdateChecker
import update.UpdateLauncher

/** The root's three stages; the order is the order the app passes through them. */
enum class AppScreen { SPLASH, AUTH, MAIN }

/**
 * The app's root, shown by MainActivity: the splash, then the sign-in flow with the first-run
 * consent sheet, or the main screen with the update check.
 */
@Composable
fun MainContent() {
    MaterialTheme(colorScheme = if (isSystemInDarkTheme()) AppColorSchemes.darkColorScheme else AppColorSchemes.lightColorScheme) {
        RootContent()
    }
}

@Composable
private fun RootContent() {
    // Root content: splash, sign-in flow or main screen with update check.
    val shutdownManager: AppShutdownManager = koinInject()
    val storage: LocalStorage = koinInject()
    val coroutineScope = rememberCoroutineScope()
    // The flag is read from settings once, on first composition, and later changes to the stored
    // value are not re-read here. With no stored value it defaults to false, so a first run shows
    // the consent gate.
    val showTerms = remember { mutableStateOf(!storage.settings.getBoolean("accepted_terms", false)) }
    val documentBody = remember { mutableStateOf("") }
    val documentTitle = remember { mutableStateOf("") }
    val showDocument = remember { mutableStateOf(false) }
    val screen = remember { mutableStateOf(AppScreen.SPLASH) }
    // This state is remembered in RootContent rather than in the AUTH branch, so it survives
    // leaving AUTH. After logout, the sign-in flow reopens on the route it last showed.
    val authRoute = remember { mutableStateOf("login") }
    when (screen.value) {
        // After the splash, a stored session goes straight to the main screen; otherwise sign-in.
        AppScreen.SPLASH -> SplashScreen(onFinished = {
            screen.value = if (storage.isLoggedIn()) AppScreen.MAIN else AppScreen.AUTH
        })
        AppScreen.AUTH -> {
            // On any other route, back returns to "login". On "login" the handler is off, so back
            // falls through to the default handling.
            BackHandler(enabled = authRoute.value != "login") { authRoute.value = "login" }
            // AnimatedContent animates each change of authRoute.value. authContent receives the
            // callback that moves to MAIN and the route state that the sign-in screens change.
            AnimatedContent(authRoute.value, Modifier.fillMaxSize(), label = "AuthRouteTransition",
                content = authContent({ screen.value = AppScreen.MAIN }, authRoute))
            if (showTerms.value) {
                AgreementConsentGate(
                    onAccept = remember(storage) { ConsentAction(4, storage, showTerms) },
                    onReject = remember(coroutineScope, shutdownManager) {
                        // Both consent actions are remembered on what they capture, so
                        // recomposition reuses the same instances. The reject action gets the
                        // scope plus a suspend block that calls shutdownManager.cleanupApp.
                        ConsentAction(5, coroutineScope, suspend { shutdownManager.cleanupApp() })
                    },
                    onOpenUrl = { title, url ->
                        documentTitle.value = title
                        documentBody.value = url
                        showDocument.value = true
                    },
                )
            }
            // documentBody holds the url passed through onOpenUrl. Closing hides the viewer but
            // keeps the title and url until the next open.
            if (showDocument.value) {
                AgreementViewer(documentTitle.value, documentBody.value, onClose = { showDocument.value = false })
            }
        }
        AppScreen.MAIN -> Box(Modifier.fillMaxSize()) {
            AppNavigation(onLogout = { screen.value = AppScreen.AUTH })
            UpdateCheck(coroutineScope)
        }
    }
}

/** Checks once for a newer version on entering the main screen, and offers it in a dialog. */
@Composable
private fun UpdateCheck(coroutineScope: CoroutineScope) {
    val updateChecker: UpdateChecker = koinInject()
    val availableUpdate = remember { mutableStateOf<AppVersion?>(null) }
    // The force flag is copied out of the version so that onFallback and onDismiss read one state
    // value at click time.
    val isForceUpdate = remember { mutableStateOf(false) }
    val showUpdateDialog = remember { mutableStateOf(false) }
    // Remembered, so every onUpdate click uses the same launcher instance.
    val launcher = remember { UpdateLauncher() }
    val isDownloading = remember { mutableStateOf(false) }
    val downloadProgress = remember { mutableStateOf(0.0f) }
    val downloadError = remember { mutableStateOf<String?>(null) }
    // Keyed on Unit, so the check runs each time UpdateCheck enters composition. That happens on
    // every entry to MAIN, including after logout and signing in again. Results other than
    // NeedUpdate leave the dialog hidden.
    LaunchedEffect(Unit) {
        val result = updateChecker.checkForUpdate()
        if (result is NeedUpdate) {
            availableUpdate.value = result.version
            isForceUpdate.value = result.version.isForce
            showUpdateDialog.value = true
        }
    }
    // Nothing is drawn until a NeedUpdate result has stored a version.
    val update = availableUpdate.value ?: return
    showUpdateDialog(
        visible = showUpdateDialog.value,
        latestVersionName = update.latestVersionName,
        description = update.description,
        isForce = isForceUpdate.value,
        isDownloading = isDownloading.value,
        progress = downloadProgress.value,
        downloadError = downloadError.value,
        onUpdate = {
            downloadError.value = null
            launcher.openUrl(coroutineScope, update.updateUrl, onState = { state ->
                when (state) {
                    is DownloadProgress -> { isDownloading.value = true; downloadProgress.value = state.progress }
                    is DownloadSuccess -> isDownloading.value = false
                    is DownloadError -> { isDownloading.value = false; downloadError.value = state.message }
                }
            }, onFallback = { if (!isForceUpdate.value) showUpdateDialog.value = false })
        },
        // A forced update cannot be dismissed, nor one that is downloading.
        onDismiss = { if (!isForceUpdate.value && !isDownloading.value) showUpdateDialog.value = false },
    )
}
