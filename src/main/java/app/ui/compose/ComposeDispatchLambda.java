/*
 * Captures up to three arguments plus a flag word and replays one of twenty-two composable calls,
 * selected by kind, when invoked with a composer. The slots are named owner, value and callback,
 * but which argument each one holds varies by branch, so every case casts them separately.
 * Branches 0 through 13 and the default call app screens with forced, updated flags, ignore the
 * incoming changed value and return the shared constant b2.y_2.a. Branches 14 through 20 instead
 * pass the raw changedFlags plus the unboxed incoming value to a library helper and return
 * whatever that helper returns.
 */
package app.ui.compose;

import androidx.compose.foundation.CanvasKt;
import androidx.compose.foundation.text.contextmenu.data.TextContextMenuSession;
import androidx.compose.foundation.text.contextmenu.internal.DefaultTextContextMenuDropdownProvider_androidKt;
import androidx.compose.foundation.text.contextmenu.provider.BasicTextContextMenuProviderKt;
import androidx.compose.foundation.text.contextmenu.provider.TextContextMenuDataProvider;
import androidx.compose.foundation.text.selection.AndroidSelectionHandles_androidKt;
import androidx.compose.foundation.text.selection.OffsetProvider;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ProvidableCompositionLocal;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.compose.runtime.saveable.SaveableStateHolder;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.compose.LifecycleEffectKt;
import androidx.lifecycle.compose.LifecycleResumePauseEffectScope;
import androidx.lifecycle.compose.LifecycleStartStopEffectScope;

import com.dalrelor.ztsj.zentovr.domain.model.Device;
import com.dalrelor.ztsj.zentovr.domain.model.DevicePackage;
import com.dalrelor.ztsj.zentovr.domain.model.LiveRoom;
import com.dalrelor.ztsj.zentovr.domain.model.RealTimeConnectionStatus;
import com.dalrelor.ztsj.zentovr.domain.model.User;

import app.connection.PointsRepository;
import app.connection.UserRepository;
import app.device.PackageSelectionScreenKt;
import app.liveroom.ui.DeviceSelectionScreenKt;
import app.liveroom.ui.LiveRoomListViewsKt;
import app.payment.PaymentIconComposable;
import app.profile.ProfileScreenKt;
import presentation.feedback.FeedbackScreenKt;
import presentation.feedback.FeedbackViewModel;
import ui.control.DeviceControlScreenKt;
import ui.home.HomeScreenKt;
import ui.home.HomeViewModel;

import java.util.List;

public final class ComposeDispatchLambda implements s2.p_2 {
    /**
     * In branches 0 to 13 and the default, this is ORed with 1 and passed through
     * updateChangedFlags. In branches 14 to 20 it is forwarded unchanged, next to the incoming
     * value.
     */
    public final int changedFlags;
    public final Object callback;
    /**
     * Branch selector for invoke. Any value outside 0 to 20 falls to the default branch, which
     * expects a back-stack entry, a SaveableStateHolder and content in the three slots.
     */
    public final int kind;
    public final Object owner;
    public final Object value;

    /**
     * General constructor. The flag word comes first and kind second, followed by owner, value and
     * callback in that order. The other two constructors take the flag word and kind last instead.
     */
    public ComposeDispatchLambda(int i, int i2, Object obj, Object obj2, Object obj3) {
        this.kind = i2;
        this.owner = obj;
        this.value = obj2;
        this.callback = obj3;
        this.changedFlags = i;
    }

    /**
     * Takes value and callback first and a typed owner third. The flag word comes before kind at
     * the end, so callers must not swap the two ints.
     */
    public ComposeDispatchLambda(Object value, Object callback, s2.a_2 owner, int i, int i2) {
        this.kind = i2;
        this.value = value;
        this.callback = callback;
        this.owner = owner;
        this.changedFlags = i;
    }

    /**
     * Same layout as the constructor above, except that the second argument goes to owner and the
     * third to callback. Parameter order alone decides which slot each argument lands in.
     */
    public ComposeDispatchLambda(Object obj, s2.a_2 function0, Object obj2, int i, int i2) {
        this.kind = i2;
        this.value = obj;
        this.owner = function0;
        this.callback = obj2;
        this.changedFlags = i;
    }

    @Override
    public final Object invoke(Object composer, Object $changed) {
        switch (this.kind) {
            case 0:
                s2.a_2 onAccept = (s2.a_2) this.owner;
                s2.a_2 onDecline = (s2.a_2) this.value;
                Composer composer0 = (Composer) composer;
                ((Number) $changed).intValue();
                s2.p_2 gateContent = (s2.p_2) this.callback;
                AgreementConsentGateKt.AgreementConsentGate(onAccept, onDecline, gateContent, composer0, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
                // Every forced-flag branch returns this same constant rather than a computed
                // value.
                return b2.y_2.a;
            case 1:
                // This branch never reads the incoming second argument, so it does not throw when
                // that value is not a Number.
                LanguagePreference.AgreementViewer((String) this.value, (String) this.callback, (s2.a_2) this.owner, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
                return b2.y_2.a;
            case 2:
                s2.l events = (s2.l) this.owner;
                final s2.l onShowSnackbar = (s2.l) this.value;
                final Modifier modifier5 = (Modifier) this.callback;
                final Composer composer1 = (Composer) composer;
                ((Number) $changed).intValue();
                InvalidAmountSnackbar.Show(events, onShowSnackbar, modifier5, composer1, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
                return b2.y_2.a;
            case 3:
                final Modifier playData = (Modifier) this.owner;
                final RealTimeConnectionStatus onVideoStarted = (RealTimeConnectionStatus) this.callback;
                final Composer composer11 = (Composer) composer;
                ((Number) $changed).intValue();
                int $changed1 = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                // value is passed without a cast, so VideoBackground receives whatever object the
                // creator stored there.
                VideoBackgroundKt.VideoBackground(playData, this.value, onVideoStarted, composer11, $changed1);
                return b2.y_2.a;
            case 4:
                // Here value holds the list and owner the dismiss action. Branch 8 keeps its list
                // in owner instead, so the slot meaning must be checked per kind.
                final List uiState = (List) this.value;
                s2.a_2 onDismissDialog = (s2.a_2) this.owner;
                s2.l onShowBoxIdUpdateDialog = (s2.l) this.callback;
                Composer $composer = (Composer) composer;
                ((Number) $changed).intValue();
                int $changed2 = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                DeviceControlScreenKt.changeCarBox(uiState, onDismissDialog, onShowBoxIdUpdateDialog, $composer, $changed2);
                return b2.y_2.a;
            case 5:
                s2.a_2 onNavigateBack = (s2.a_2) this.owner;
                final Modifier modifier = (Modifier) this.value;
                final FeedbackViewModel viewModel = (FeedbackViewModel) this.callback;
                final Composer $composer2 = (Composer) composer;
                ((Number) $changed).intValue();
                FeedbackScreenKt.FeedbackScreen(onNavigateBack, modifier, viewModel, $composer2, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
                return b2.y_2.a;
            case 6:
                final s2.l onNavigateToDevices = (s2.l) this.owner;
                final Modifier modifier4 = (Modifier) this.value;
                final HomeViewModel viewModel2 = (HomeViewModel) this.callback;
                Composer $composer3 = (Composer) composer;
                ((Number) $changed).intValue();
                final int flags = this.changedFlags;
                final int $changed12 = RecomposeScopeImplKt.updateChangedFlags(flags | 1);
                HomeScreenKt.HomeScreen(onNavigateToDevices, modifier4, viewModel2, $composer3, $changed12);
                return b2.y_2.a;
            case 7:
                // Layout for this branch: value is the Device, owner is the click action and
                // callback is the Modifier.
                final Device device = (Device) this.value;
                s2.a_2 onClick = (s2.a_2) this.owner;
                final Modifier shape = (Modifier) this.callback;
                final Composer $composer4 = (Composer) composer;
                ((Number) $changed).intValue();
                int $changed3 = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                DeviceSelectionScreenKt.DeviceCard(device, onClick, shape, $composer4, $changed3);
                return b2.y_2.a;
            case 8:
                final List devices = (List) this.owner;
                final s2.l onDeviceSelected = (s2.l) this.value;
                final Modifier modifier2 = (Modifier) this.callback;
                final Composer composer5 = (Composer) composer;
                ((Number) $changed).intValue();
                DeviceSelectionScreenKt.DeviceGrid(devices, onDeviceSelected, modifier2, composer5, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
                return b2.y_2.a;
            case 9:
                final LiveRoom room = (LiveRoom) this.value;
                final s2.a_2 onRoomClick = (s2.a_2) this.owner;
                final Modifier modifier3 = (Modifier) this.callback;
                final Composer composer4 = (Composer) composer;
                ((Number) $changed).intValue();
                LiveRoomListViewsKt.liveRoomGridCard(room, onRoomClick, modifier3, composer4, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
                return b2.y_2.a;
            case 10:
                s2.a_2 onLogout = (s2.a_2) this.owner;
                PointsRepository pointsRepository = (PointsRepository) this.value;
                UserRepository userRepository = (UserRepository) this.callback;
                Composer composer6 = (Composer) composer;
                ((Number) $changed).intValue();
                PaymentIconComposable.Content(onLogout, pointsRepository, userRepository, composer6, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
                return b2.y_2.a;
            case 11:
                final Device uiState2 = (Device) this.value;
                s2.a_2 onNavigateBack2 = (s2.a_2) this.owner;
                final s2.l onNavigateToControl = (s2.l) this.callback;
                final Composer $composer5 = (Composer) composer;
                ((Number) $changed).intValue();
                int $changed4 = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                PackageSelectionScreenKt.DevicePackageSelectionScreen(uiState2, onNavigateBack2, onNavigateToControl, $composer5, $changed4);
                return b2.y_2.a;
            case 12:
                final List packages = (List) this.owner;
                final DevicePackage selectedPackageId = (DevicePackage) this.value;
                final s2.l onPackageSelected = (s2.l) this.callback;
                final Composer $composer6 = (Composer) composer;
                ((Number) $changed).intValue();
                int $changed5 = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                PackageSelectionScreenKt.PackageList(packages, selectedPackageId, onPackageSelected, $composer6, $changed5);
                return b2.y_2.a;
            case 13:
                User user = (User) this.value;
                final s2.a_2 onDismiss = (s2.a_2) this.owner;
                final s2.l onSave = (s2.l) this.callback;
                Composer $composer7 = (Composer) composer;
                ((Number) $changed).intValue();
                int $changed6 = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                ProfileScreenKt.EditProfileDialog(user, onDismiss, onSave, $composer7, $changed6);
                return b2.y_2.a;
            case 14:
                Modifier it = (Modifier) this.owner;
                final String text = (String) this.value;
                final s2.l onClick_0 = (s2.l) this.callback;
                final Composer composer7 = (Composer) composer;
                // From here through branch 20 the incoming value is used. It is unboxed and passed
                // as its own argument, after the raw, unforced changedFlags.
                int $changed7 = ((Number) $changed).intValue();
                // The helper's return value becomes the result of invoke, in place of the shared
                // constant.
                return CanvasKt.a(it, text, onClick_0, this.changedFlags, composer7, $changed7);
            case 15:
                final TextContextMenuSession session = (TextContextMenuSession) this.value;
                final TextContextMenuDataProvider dataProvider = (TextContextMenuDataProvider) this.callback;
                final s2.a_2 dismissMenu = (s2.a_2) this.owner;
                final Composer composer2 = (Composer) composer;
                int $changed8 = ((Number) $changed).intValue();
                return DefaultTextContextMenuDropdownProvider_androidKt.d(session, dataProvider, dismissMenu, this.changedFlags, composer2, $changed8);
            case 16:
                ProvidableCompositionLocal localComposer = (ProvidableCompositionLocal) this.owner;
                final s2.s_2 textContextMenuDataProvider = (s2.s_2) this.value;
                final s2.p_2 content = (s2.p_2) this.callback;
                final Composer composer8 = (Composer) composer;
                int $changed9 = ((Number) $changed).intValue();
                return BasicTextContextMenuProviderKt.b(localComposer, textContextMenuDataProvider, content, this.changedFlags, composer8, $changed9);
            case 17:
                OffsetProvider anchorHandlePadding = (OffsetProvider) this.owner;
                final Alignment handleReferencePoint = (Alignment) this.value;
                final s2.p_2 positionProvider = (s2.p_2) this.callback;
                final Composer composer3 = (Composer) composer;
                int $changed10 = ((Number) $changed).intValue();
                return AndroidSelectionHandles_androidKt.b(anchorHandlePadding, handleReferencePoint, positionProvider, this.changedFlags, composer3, $changed10);
            case 18:
                ComposableLambdaImpl composableLambdaImpl = (ComposableLambdaImpl) this.owner;
                Composer $composer8 = (Composer) composer;
                int $force = ((Number) $changed).intValue();
                // value and callback go to the composable lambda without casts, along with both
                // flag words.
                return ComposableLambdaImpl.m(composableLambdaImpl, this.value, this.callback, this.changedFlags, $composer8, $force);
            case 19:
                LifecycleOwner lifecycleOwner = (LifecycleOwner) this.owner;
                LifecycleStartStopEffectScope lifecycleStartStopEffectScope = (LifecycleStartStopEffectScope) this.value;
                s2.l effects = (s2.l) this.callback;
                Composer composer9 = (Composer) composer;
                int $force2 = ((Number) $changed).intValue();
                // Start/stop and resume/pause scopes use different helpers but share one slot
                // layout: owner is the LifecycleOwner, value is the scope and callback holds the
                // effects.
                return LifecycleEffectKt.m(lifecycleOwner, lifecycleStartStopEffectScope, effects, this.changedFlags, composer9, $force2);
            case 20:
                LifecycleOwner lifecycleOwner2 = (LifecycleOwner) this.owner;
                LifecycleResumePauseEffectScope lifecycleResumePauseEffectScope = (LifecycleResumePauseEffectScope) this.value;
                s2.l effects2 = (s2.l) this.callback;
                Composer composer10 = (Composer) composer;
                int $force3 = ((Number) $changed).intValue();
                return LifecycleEffectKt.f(lifecycleOwner2, lifecycleResumePauseEffectScope, effects2, this.changedFlags, composer10, $force3);
            default:
                // Default branch. Any kind above 20, or any negative kind, lands here and casts
                // the slots to these three types.
                q0.k_2 backStackEntry = (q0.k_2) this.owner;
                SaveableStateHolder saveableStateHolder = (SaveableStateHolder) this.value;
                s2.p_2 content_0 = (s2.p_2) this.callback;
                Composer $composer9 = (Composer) composer;
                ((Number) $changed).intValue();
                int $changed11 = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                u2.a_2.t(backStackEntry, saveableStateHolder, content_0, $composer9, $changed11);
                return b2.y_2.a;
        }
    }
}
