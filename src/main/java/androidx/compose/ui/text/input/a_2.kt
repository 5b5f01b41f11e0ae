/*
 * Picks one of many two-argument functions by a fixed index and runs it through a single Function2
 * implementation, so every invoke of an instance always takes the same branch. Most branches cast
 * both arguments and forward them to a helper or a Koin provider. A few do their work inline, such
 * as joining coroutine context elements into a string or merging one element into a context.
 * Branch 12 is the root composable body: it fetches services from the current Koin scope,
 * remembers a set of mutable states, starts launched effects and draws one of three screens chosen
 * by the ordinal of the screen state. The same state objects are passed into the effects and
 * callback lambdas, and this body re-reads their values on each recomposition. The suppressed
 * unchecked-cast warning covers casts such as those to MutableState<Boolean>.
 */
@file:Suppress("UNCHECKED_CAST", "INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package androidx.compose.ui.text.input

import ui.control.ControlActionLambda
import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.maybeCachedBoxMeasurePolicy
import androidx.compose.runtime.Composer
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Updater
import androidx.compose.runtime.createCompositionCoroutineScope
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.runtime.invalidApplier
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.SaverScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.materializeModifier
import androidx.compose.ui.node.ComposeUiNode
import backpress.BackPressHandler
import app.settings.DialogDismissLambda
import callbacks.ShowDocumentLambda
import com.dalrelor.ztsj.zentovr.core.di.provideAuthRepository
import com.dalrelor.ztsj.zentovr.core.di.provideCache
import com.dalrelor.ztsj.zentovr.core.di.provideCameraRepository
import com.dalrelor.ztsj.zentovr.core.di.provideEventRecorder
import com.dalrelor.ztsj.zentovr.core.di.provideHttpClient
import com.dalrelor.ztsj.zentovr.core.di.provideMediaSession
import com.dalrelor.ztsj.zentovr.core.di.providePlatformService
import com.dalrelor.ztsj.zentovr.core.di.providePlatformSettings
import com.dalrelor.ztsj.zentovr.core.di.provideRealTimeClient
import com.dalrelor.ztsj.zentovr.core.di.provideRealTimeConnection
import com.dalrelor.ztsj.zentovr.core.di.provideRealTimeRepository
import com.dalrelor.ztsj.zentovr.core.di.provideRealTimeService
import com.dalrelor.ztsj.zentovr.core.di.provideSessionManager
import com.dalrelor.ztsj.zentovr.core.di.provideStreamController
import com.dalrelor.ztsj.zentovr.core.di.provideStreamingUseCase
import com.dalrelor.ztsj.zentovr.core.di.provideTelemetryService
import com.dalrelor.ztsj.zentovr.core.di.provideUserRepository
import app.ui.compose.AgreementConsentGate
import app.ui.compose.AgreementViewer
import dialogs.UpdateDialog
import io.ktor.client.plugins.HttpRequestRetryConfig
import io.ktor.client.plugins.HttpRetryModifyRequestContext
import io.ktor.client.plugins.websocket.o
import io.ktor.client.plugins.websocket.p
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.http.URLBuilder
import kotlin.coroutines.CombinedContext
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.b
import kotlinx.coroutines.c
import kotlinx.coroutines.debug.internal.ConcurrentWeakMap
import kotlinx.coroutines.flow.internal.SafeCollector
import app.ui.util.ComposeUtils
import navigation.AppScreen
import navigation.SplashEffect
import navigation.UpdateActionLambda
import navigation.UpdateCheckEffect
import org.koin.compose.currentKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import screens.MainScreen
import app.navigation.NavHostContentLambda
import settings.PreferenceSettings
import app.splash.SplashScreen
import app.data.storage.LocalStorage
import app.result.AppShutdownManager
import ui.AppRoot
import update.AppVersion
import update.UpdateChecker
import update.UpdateLauncher

// Two-argument lambdas merged into one class and selected by their index.
class a_2(@JvmField val a: Int) : Function2<Any?, Any?, Any?> {
    /**
     * The branch comes from a, which is fixed at construction. A wrong argument type for the
     * chosen branch fails with ClassCastException at the cast, before the branch does its work.
     */
    override fun invoke(first: Any?, second: Any?): Any? = when (a) {
        // Forwards the saver scope and text field value unchanged, and the result is whatever that
        // helper returns.
        0 -> TextFieldValue.a(first as SaverScope, second as TextFieldValue)
        1 -> {
            // Works as one fold step over context elements. With acc empty, the element's own
            // string starts the text; otherwise it is appended after a comma and space. Folding A
            // and then B from "" gives "A" and then "A, B".
            val acc = first as String
            val element = second as CoroutineContext.Element
            if (acc.length == 0) element.toString() else "$acc, $element"
        }
        2 -> {
            val acc = first as CoroutineContext
            val element = second as CoroutineContext.Element
            // Removing the element's key first means an element with the same key already in acc
            // is replaced, not duplicated. If nothing else remains, the element alone is the
            // result.
            val removed = acc.minusKey(element.key)
            if (removed === EmptyCoroutineContext) {
                element
            } else {
                // Keeps the continuation interceptor as the last element.
                val interceptor = removed[ContinuationInterceptor]
                // With no interceptor present, the element is simply appended on the right.
                if (interceptor == null) {
                    CombinedContext(removed, element)
                } else {
                    // Worked case: acc holds a Job and an interceptor D, and the element is N.
                    // Then removed is still Job plus D, left is Job, and the result nests as
                    // ((Job, N), D).
                    val left = removed.minusKey(ContinuationInterceptor)
                    if (left === EmptyCoroutineContext) {
                        // When the interceptor was the only thing left, the pair is built with the
                        // element first and the interceptor second.
                        CombinedContext(element, interceptor)
                    } else {
                        CombinedContext(CombinedContext(left, element), interceptor)
                    }
                }
            }
        }
        // Branches 3 to 10 only cast and forward, so their results come entirely from the called
        // helpers.
        3 -> HttpRequestRetryConfig.g(first as HttpRetryModifyRequestContext, second as HttpRequestBuilder)
        4 -> o(first as URLBuilder, second as URLBuilder)
        5 -> p(first as URLBuilder, second as URLBuilder)
        6 -> c(first as Boolean, second as CoroutineContext.Element)
        7 -> b(first as CoroutineContext, second as CoroutineContext.Element)
        // Both arguments are passed through untyped, so this branch and the next cannot fail on a
        // cast here.
        8 -> ConcurrentWeakMap.a(first, second)
        9 -> ConcurrentWeakMap.b(first, second)
        10 -> SafeCollector.a(first as Int, second as CoroutineContext.Element)
        11 -> {
            val composer = first as Composer
            val changed = second as Int
            // shouldExecute receives whether the low two bits of changed differ from 2, plus the
            // lowest bit. For changed = 6, 6 and 3 is 2 and 6 and 1 is 0, so the first argument is
            // false. When shouldExecute returns false, the else path jumps to the group end
            // without composing AppRoot.
            if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                AppRoot.Content(composer, 0)
            } else {
                composer.skipToGroupEnd()
            }
            // Returns Unit in both paths so the Function2 result is always a value.
            Unit
        }
        12 -> {
            // Root content: splash, sign-in flow or main screen with update check.
            val composer = first as Composer
            val changed = second as Int
            if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                // Each service lookup follows the same pattern. The current Koin scope is read,
                // and the instance is fetched with no qualifier and no parameters only on first
                // composition or when the scope object changes. Otherwise the remembered instance
                // is reused, so the lookup does not repeat on every recomposition.
                composer.startReplaceableGroup(414512006)
                val shutdownScope = currentKoinScope(composer, 0)
                composer.startReplaceableGroup(855638487)
                // Both changed(null) calls compare a constant, so only a change of the scope
                // object can force a fresh lookup.
                val shutdownChanged = composer.changed(null) or composer.changed(shutdownScope) or composer.changed(null)
                var shutdownValue = composer.rememberedValue()
                if (shutdownChanged || shutdownValue === Composer.Empty) {
                    shutdownValue = shutdownScope.getWithParameters<Any?>(AppShutdownManager::class, null, null)
                    composer.updateRememberedValue(shutdownValue)
                }
                composer.endReplaceableGroup()
                composer.endReplaceableGroup()
                // The two nested groups are closed before the cast, so the group structure is the
                // same whether or not the lookup ran.
                val shutdownManager = shutdownValue as AppShutdownManager
                composer.startReplaceableGroup(414512006)
                val storageScope = currentKoinScope(composer, 0)
                composer.startReplaceableGroup(855638487)
                val storageChanged = composer.changed(null) or composer.changed(storageScope) or composer.changed(null)
                var storageValue = composer.rememberedValue()
                if (storageChanged || storageValue === Composer.Empty) {
                    storageValue = storageScope.getWithParameters<Any?>(LocalStorage::class, null, null)
                    composer.updateRememberedValue(storageValue)
                }
                composer.endReplaceableGroup()
                composer.endReplaceableGroup()
                val storage = storageValue as LocalStorage
                // The coroutine scope is created once and tied to this composition. Later it is
                // handed to the decline and update callbacks, so their launches share one scope
                // for the life of this composition.
                var scopeValue = composer.rememberedValue()
                if (scopeValue === Composer.Empty) {
                    scopeValue = createCompositionCoroutineScope(EmptyCoroutineContext, composer)
                    composer.updateRememberedValue(scopeValue)
                }
                val coroutineScope = scopeValue as CoroutineScope
                var termsValue = composer.rememberedValue()
                if (termsValue === Composer.Empty) {
                    // The terms prompt starts visible when the stored accepted_terms flag is false
                    // or missing. The preference is read only on first composition; after that,
                    // the state changes only through code that writes to it.
                    termsValue = mutableStateOf(
                        !(storage.settings as PreferenceSettings).preferences.getBoolean("accepted_terms", false)
                    )
                    composer.updateRememberedValue(termsValue)
                }
                val showTerms = termsValue as MutableState<Boolean>
                var bodyValue = composer.rememberedValue()
                if (bodyValue === Composer.Empty) {
                    // The agreement document's body, title and visibility start empty and hidden.
                    // They are handed to the consent gate's document callback and read back by the
                    // viewer below.
                    bodyValue = mutableStateOf("")
                    composer.updateRememberedValue(bodyValue)
                }
                val documentBody = bodyValue as MutableState<String>
                var titleValue = composer.rememberedValue()
                if (titleValue === Composer.Empty) {
                    titleValue = mutableStateOf("")
                    composer.updateRememberedValue(titleValue)
                }
                val documentTitle = titleValue as MutableState<String>
                var showDocumentValue = composer.rememberedValue()
                if (showDocumentValue === Composer.Empty) {
                    showDocumentValue = mutableStateOf(false)
                    composer.updateRememberedValue(showDocumentValue)
                }
                val showDocument = showDocumentValue as MutableState<Boolean>
                var screenValue = composer.rememberedValue()
                if (screenValue === Composer.Empty) {
                    // The screen starts at SPLASH and the sign-in route at "login". Both are read
                    // on every pass, so a write from any callback holding them reselects what is
                    // drawn.
                    screenValue = mutableStateOf(AppScreen.SPLASH)
                    composer.updateRememberedValue(screenValue)
                }
                val screen = screenValue as MutableState<AppScreen>
                var routeValue = composer.rememberedValue()
                if (routeValue === Composer.Empty) {
                    routeValue = mutableStateOf("login")
                    composer.updateRememberedValue(routeValue)
                }
                val authRoute = routeValue as MutableState<String>
                // The splash effect object is rebuilt when the storage instance changes.
                // LaunchedEffect is keyed on Unit, though, so the effect starts once when this
                // body enters composition, and a rebuilt block is not restarted.
                val storageInstanceChanged = composer.changedInstance(storage)
                var splashEffect = composer.rememberedValue()
                if (storageInstanceChanged || splashEffect === Composer.Empty) {
                    splashEffect = SplashEffect(storage, screen, null)
                    composer.updateRememberedValue(splashEffect)
                }
                LaunchedEffect(Unit, splashEffect as suspend CoroutineScope.() -> Unit, composer, 6)
                // Drawing follows the ordinal of the current screen. Reading screen.value here
                // makes this body recompose whenever that state is written.
                when (screen.value.ordinal) {
                    0 -> {
                        composer.startReplaceGroup(143887472)
                        // The finish callback is remembered once and closes over the screen state.
                        var onFinished = composer.rememberedValue()
                        if (onFinished === Composer.Empty) {
                            onFinished = DialogDismissLambda(screen, 7)
                            composer.updateRememberedValue(onFinished)
                        }
                        SplashScreen.Content(onFinished as () -> Unit, null, composer, 6)
                        composer.endReplaceGroup()
                    }
                    1 -> {
                        composer.startReplaceGroup(144158195)
                        // Back handling is enabled only on a route other than "login", so on
                        // "login" the handler is off.
                        val canGoBack = authRoute.value != "login"
                        var onBack = composer.rememberedValue()
                        if (onBack === Composer.Empty) {
                            onBack = DialogDismissLambda(authRoute, 18)
                            composer.updateRememberedValue(onBack)
                        }
                        BackPressHandler.Content(canGoBack, onBack as () -> Unit, composer, 48)
                        val route = authRoute.value
                        val modifier = Modifier.fillMaxSize()
                        // The transition spec is built once and reused. AnimatedContent animates
                        // whenever route changes, and its content lambda is given both the screen
                        // and route states.
                        var transitionSpec = composer.rememberedValue()
                        if (transitionSpec === Composer.Empty) {
                            transitionSpec = io.ktor.util.a_2(14)
                            composer.updateRememberedValue(transitionSpec)
                        }
                        AnimatedContent(
                            route, modifier, transitionSpec as Function1<Any?, Any?>, null,
                            "AuthRouteTransition", null,
                            rememberComposableLambda(-461330808, true, NavHostContentLambda(screen, authRoute), composer, 54),
                            composer, 1597872, 40
                        )
                        // The consent gate is composed after the sign-in content only while
                        // showTerms is true.
                        if (showTerms.value) {
                            composer.startReplaceGroup(147680818)
                            // onAccept is rebuilt when storage changes, and onDecline when the
                            // coroutine scope or shutdown manager changes, so each callback holds
                            // the current instances.
                            val acceptChanged = composer.changedInstance(storage)
                            var onAccept = composer.rememberedValue()
                            if (acceptChanged || onAccept === Composer.Empty) {
                                onAccept = io.ktor.client.engine.okhttp.b_2(4, storage, showTerms)
                                composer.updateRememberedValue(onAccept)
                            }
                            val declineChanged = composer.changedInstance(coroutineScope) or composer.changedInstance(shutdownManager)
                            var onDecline = composer.rememberedValue()
                            if (declineChanged || onDecline === Composer.Empty) {
                                onDecline = io.ktor.client.engine.okhttp.b_2(5, coroutineScope, shutdownManager)
                                composer.updateRememberedValue(onDecline)
                            }
                            // The document callback is remembered once. It holds the body, title
                            // and visibility states that the viewer block reads below.
                            var onOpenDocument = composer.rememberedValue()
                            if (onOpenDocument === Composer.Empty) {
                                onOpenDocument = ShowDocumentLambda(documentBody, documentTitle, showDocument)
                                composer.updateRememberedValue(onOpenDocument)
                            }
                            AgreementConsentGate.Content(
                                onAccept as () -> Unit, onDecline as () -> Unit,
                                onOpenDocument as Function2<Any?, Any?, Any?>, composer, 384
                            )
                        } else {
                            // This branch opens an empty group so the shared endReplaceGroup below
                            // closes a group in either case. Without it, the composer's groups
                            // would be unbalanced.
                            composer.startReplaceGroup(140301423)
                        }
                        composer.endReplaceGroup()
                        // The viewer shows the title and body read on this pass, and its close
                        // callback holds only the visibility state.
                        if (showDocument.value) {
                            composer.startReplaceGroup(148496676)
                            val title = documentTitle.value
                            val body = documentBody.value
                            var onClose = composer.rememberedValue()
                            if (onClose === Composer.Empty) {
                                onClose = DialogDismissLambda(showDocument, 19)
                                composer.updateRememberedValue(onClose)
                            }
                            AgreementViewer.Content(title, body, onClose as () -> Unit, composer, 384)
                        } else {
                            composer.startReplaceGroup(140301423)
                        }
                        composer.endReplaceGroup()
                        // Closes the group opened at the start of this sign-in branch.
                        composer.endReplaceGroup()
                    }
                    2 -> {
                        composer.startReplaceGroup(148889353)
                        // The update checker is fetched with the same remember-and-lookup pattern
                        // as the services above.
                        composer.startReplaceableGroup(414512006)
                        val checkerScope = currentKoinScope(composer, 0)
                        composer.startReplaceableGroup(855638487)
                        val checkerChanged = composer.changed(null) or composer.changed(checkerScope) or composer.changed(null)
                        var checkerValue = composer.rememberedValue()
                        if (checkerChanged || checkerValue === Composer.Empty) {
                            checkerValue = checkerScope.getWithParameters<Any?>(UpdateChecker::class, null, null)
                            composer.updateRememberedValue(checkerValue)
                        }
                        composer.endReplaceableGroup()
                        composer.endReplaceableGroup()
                        val updateChecker = checkerValue as UpdateChecker
                        var updateValue = composer.rememberedValue()
                        if (updateValue === Composer.Empty) {
                            // Update state starts with no version, not forced, the dialog hidden,
                            // no download, progress 0.0 and no error. The launcher object is
                            // created once and kept across recompositions.
                            updateValue = mutableStateOf<AppVersion?>(null)
                            composer.updateRememberedValue(updateValue)
                        }
                        val availableUpdate = updateValue as MutableState<AppVersion?>
                        var forceValue = composer.rememberedValue()
                        if (forceValue === Composer.Empty) {
                            forceValue = mutableStateOf(false)
                            composer.updateRememberedValue(forceValue)
                        }
                        val isForceUpdate = forceValue as MutableState<Boolean>
                        var dialogValue = composer.rememberedValue()
                        if (dialogValue === Composer.Empty) {
                            dialogValue = mutableStateOf(false)
                            composer.updateRememberedValue(dialogValue)
                        }
                        val showUpdateDialog = dialogValue as MutableState<Boolean>
                        var launcherValue = composer.rememberedValue()
                        if (launcherValue === Composer.Empty) {
                            launcherValue = UpdateLauncher()
                            composer.updateRememberedValue(launcherValue)
                        }
                        val launcher = launcherValue as UpdateLauncher
                        var downloadingValue = composer.rememberedValue()
                        if (downloadingValue === Composer.Empty) {
                            downloadingValue = mutableStateOf(false)
                            composer.updateRememberedValue(downloadingValue)
                        }
                        val isDownloading = downloadingValue as MutableState<Boolean>
                        var progressValue = composer.rememberedValue()
                        if (progressValue === Composer.Empty) {
                            progressValue = mutableStateOf(0.0f)
                            composer.updateRememberedValue(progressValue)
                        }
                        val downloadProgress = progressValue as MutableState<Float>
                        var errorValue = composer.rememberedValue()
                        if (errorValue === Composer.Empty) {
                            errorValue = mutableStateOf<String?>(null)
                            composer.updateRememberedValue(errorValue)
                        }
                        val downloadError = errorValue as MutableState<String?>
                        // As with the splash effect, the Unit key makes the check start each time
                        // this branch enters composition; it is cancelled when the screen leaves
                        // the branch. It receives the checker plus the update, forced and dialog
                        // states.
                        val checkerInstanceChanged = composer.changedInstance(updateChecker)
                        var updateCheckEffect = composer.rememberedValue()
                        if (checkerInstanceChanged || updateCheckEffect === Composer.Empty) {
                            updateCheckEffect = UpdateCheckEffect(updateChecker, availableUpdate, isForceUpdate, showUpdateDialog, null)
                            composer.updateRememberedValue(updateCheckEffect)
                        }
                        LaunchedEffect(Unit, updateCheckEffect as suspend CoroutineScope.() -> Unit, composer, 6)
                        // The following steps emit a full-size Box layout node by hand. Its
                        // measure policy aligns children at the top start and does not propagate
                        // minimum constraints.
                        val modifier = Modifier.fillMaxSize()
                        val measurePolicy = maybeCachedBoxMeasurePolicy(Alignment.TopStart, false)
                        val compositeKeyHash = composer.compositeKeyHashCode.hashCode()
                        val localMap = composer.currentCompositionLocalMap
                        val materialized = composer.materializeModifier(modifier)
                        val constructor = ComposeUiNode.Constructor
                        // A missing applier is reported before any node is created.
                        if (composer.applier == null) {
                            invalidApplier()
                        }
                        composer.startReusableNode()
                        // A new node is created only while inserting; on recomposition the
                        // existing node is reused.
                        if (composer.inserting) {
                            composer.createNode(constructor)
                        } else {
                            composer.useNode()
                        }
                        val setKeyHash = ComposeUtils.setMeasurePolicyAndLocals(
                            ComposeUiNode.Companion, composer, measurePolicy, composer, localMap
                        )
                        // The composite key hash is written when the node is new or when the
                        // remembered hash differs from the current one.
                        if (composer.inserting || composer.rememberedValue() != compositeKeyHash) {
                            ComposeUtils.setCompositeKeyHash(setKeyHash, compositeKeyHash, composer, compositeKeyHash)
                        }
                        // The materialized modifier is set on the node after the measure policy
                        // and composition locals.
                        Updater<ComposeUiNode>(composer).set(materialized, ComposeUiNode.SetModifier)
                        // MainScreen is the first child of the box, and its logout callback closes
                        // over the screen state.
                        var onLogout = composer.rememberedValue()
                        if (onLogout === Composer.Empty) {
                            onLogout = DialogDismissLambda(screen, 3)
                            composer.updateRememberedValue(onLogout)
                        }
                        MainScreen.Content(onLogout as () -> Unit, composer, 6)
                        val update = availableUpdate.value
                        // The update dialog is composed only while an available version is held.
                        // With null, the else branch opens an empty group to keep the group count
                        // balanced.
                        if (update != null) {
                            composer.startReplaceGroup(-673408159)
                            val dialogVisible = showUpdateDialog.value
                            val versionName = update.versionName
                            val releaseNotes = update.releaseNotes
                            val forced = isForceUpdate.value
                            val downloading = isDownloading.value
                            val progress = downloadProgress.value
                            val error = downloadError.value
                            // onUpdate is rebuilt when the version, launcher or scope instance
                            // changes. It is given the download, progress, error, forced and
                            // dialog states.
                            val actionChanged = composer.changedInstance(update) or composer.changedInstance(launcher) or
                                composer.changedInstance(coroutineScope)
                            var onUpdate = composer.rememberedValue()
                            if (actionChanged || onUpdate === Composer.Empty) {
                                onUpdate = UpdateActionLambda(
                                    update, launcher, coroutineScope, isDownloading, downloadProgress, downloadError,
                                    isForceUpdate, showUpdateDialog, 0
                                )
                                composer.updateRememberedValue(onUpdate)
                            }
                            var onDismiss = composer.rememberedValue()
                            if (onDismiss === Composer.Empty) {
                                // The dismiss callback is remembered once with the forced,
                                // downloading and dialog states.
                                onDismiss = ControlActionLambda(isForceUpdate, isDownloading, showUpdateDialog, 8)
                                composer.updateRememberedValue(onDismiss)
                            }
                            // Every value shown is read from state on this pass, so a write to any
                            // of those states recomposes the dialog with fresh values.
                            UpdateDialog.Content(
                                dialogVisible, versionName, releaseNotes, forced, downloading, progress, error,
                                onUpdate as () -> Unit, onDismiss as () -> Unit, composer, 100663296, 0
                            )
                        } else {
                            composer.startReplaceGroup(-683426987)
                        }
                        composer.endReplaceGroup()
                        // endNode closes the Box before the branch group, the reverse of the order
                        // in which they were opened.
                        composer.endNode()
                        composer.endReplaceGroup()
                    }
                    else -> {
                        // An unknown ordinal still opens and closes a group before throwing.
                        composer.startReplaceGroup(-1380824530)
                        composer.endReplaceGroup()
                        throw NoWhenBranchMatchedException()
                    }
                }
            } else {
                // When shouldExecute returns false, none of the lookups, states or effects above
                // are touched on this pass.
                composer.skipToGroupEnd()
            }
            Unit
        }
        // Indices 13 to 28 each forward the Koin scope and parameters to one provider and return
        // whatever that provider returns.
        13 -> provideCache(first as Scope, second as ParametersHolder)
        14 -> providePlatformSettings(first as Scope, second as ParametersHolder)
        15 -> providePlatformService(first as Scope, second as ParametersHolder)
        16 -> provideRealTimeClient(first as Scope, second as ParametersHolder)
        17 -> provideRealTimeConnection(first as Scope, second as ParametersHolder)
        18 -> provideRealTimeRepository(first as Scope, second as ParametersHolder)
        19 -> provideRealTimeService(first as Scope, second as ParametersHolder)
        20 -> provideEventRecorder(first as Scope, second as ParametersHolder)
        21 -> provideAuthRepository(first as Scope, second as ParametersHolder)
        22 -> provideCameraRepository(first as Scope, second as ParametersHolder)
        23 -> provideUserRepository(first as Scope, second as ParametersHolder)
        24 -> provideStreamController(first as Scope, second as ParametersHolder)
        25 -> provideMediaSession(first as Scope, second as ParametersHolder)
        26 -> provideSessionManager(first as Scope, second as ParametersHolder)
        27 -> provideStreamingUseCase(first as Scope, second as ParametersHolder)
        28 -> provideTelemetryService(first as Scope, second as ParametersHolder)
        else -> provideHttpClient(first as Scope, second as ParametersHolder)
    }
}
