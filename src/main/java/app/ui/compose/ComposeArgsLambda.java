package app.ui.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.compose.ui.Modifier;

import app.devices.ui.DeviceScreenKt;
import app.login.PasswordLoginScreenKt;
import app.login.PasswordLoginViewModel;
import ui.home.HomeScreenKt;
import ui.home.HomeUiState;

import java.util.List;

/**
 * Holds up to six captured arguments and the caller's change flags, then replays the screen call
 * chosen by kind with those same arguments. Any kind other than 0 to 3 falls to the default
 * branch.
 */
public final class ComposeArgsLambda implements s2.p_2 {
    public final int changedFlags;
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final Object fifth;
    public final Object sixth;

    /**
     * Stores the arguments in first to sixth by position. Callers must pass them in the order
     * their case reads them back, because the casts are only checked when invoke runs.
     */
    public ComposeArgsLambda(Object obj, Object obj2, Object obj3, Object obj4, Object obj5, Object obj6, int i, int i2) {
        this.kind = i2;
        this.first = obj;
        this.second = obj2;
        this.third = obj3;
        this.fourth = obj4;
        this.fifth = obj5;
        this.sixth = obj6;
        this.changedFlags = i;
    }

    @Override
    public final Object invoke(Object composer, Object $changed) {
        switch (this.kind) {
            case 0:
                String text = (String) this.first;
                String item = (String) this.second;
                String label = (String) this.third;
                String hint = (String) this.fourth;
                s2.a_2 onClick = (s2.a_2) this.fifth;
                Modifier modifier0 = (Modifier) this.sixth;
                Composer composer0 = (Composer) composer;
                ((Number) $changed).intValue();
                // The caller's int is dropped. The captured flags get bit 0 set before
                // updateChangedFlags, so the replayed call recomposes instead of skipping; for
                // example, captured 6 becomes 6 | 1 = 7.
                UnitExtKt.emptyStateView(text, item, label, hint, onClick, modifier0, composer0, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
                return b2.y_2.a;
            case 1:
                // These slots are not in parameter order. fifth holds the first argument and
                // fourth holds the view model, matching the kind-1 constructor below.
                final s2.a_2 clickableFrame = (s2.a_2) this.fifth;
                final s2.a_2 animatedXOffset = (s2.a_2) this.first;
                final s2.a_2 animatedYOffset = (s2.a_2) this.second;
                final s2.a_2 modifier = (s2.a_2) this.third;
                final Modifier $context = (Modifier) this.sixth;
                final PasswordLoginViewModel viewModel = (PasswordLoginViewModel) this.fourth;
                Composer $composer = (Composer) composer;
                ((Number) $changed).intValue();
                PasswordLoginScreenKt.PasswordLoginScreen(clickableFrame, animatedXOffset, animatedYOffset, modifier, $context, viewModel, $composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
                return b2.y_2.a;
            case 2:
                final List groupedDevices = (List) this.first;
                final s2.l selectedDeviceId = (s2.l) this.second;
                // The third argument comes from fifth, matching the kind-2 constructor below.
                final s2.a_2 keepScreenOn = (s2.a_2) this.fifth;
                final s2.l onDeviceSelected = (s2.l) this.third;
                final s2.l onCreateDevice = (s2.l) this.fourth;
                final Modifier modifier2 = (Modifier) this.sixth;
                Composer $composer2 = (Composer) composer;
                ((Number) $changed).intValue();
                DeviceScreenKt.MyDevicesScreen(groupedDevices, selectedDeviceId, keepScreenOn, onDeviceSelected, onCreateDevice, modifier2, $composer2, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
                return b2.y_2.a;
            case 3:
                final HomeUiState uiState = (HomeUiState) this.first;
                final List groupedAssignments = (List) this.second;
                final List driverNickMap = (List) this.third;
                final s2.l onDeviceSelectClick = (s2.l) this.fourth;
                final s2.l onToggleDeviceDropdown = (s2.l) this.fifth;
                final Modifier modifier3 = (Modifier) this.sixth;
                Composer $composer3 = (Composer) composer;
                ((Number) $changed).intValue();
                HomeScreenKt.HomeScreenContent(uiState, groupedAssignments, driverNickMap, onDeviceSelectClick, onToggleDeviceDropdown, modifier3, $composer3, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
                return b2.y_2.a;
            default:
                // Unlike the screen cases, this forwards the captured flags untouched and passes
                // the caller's int through as the force value.
                ComposableLambdaImpl composableLambdaImpl = (ComposableLambdaImpl) this.first;
                Composer $composer4 = (Composer) composer;
                int $force = ((Number) $changed).intValue();
                return ComposableLambdaImpl.h(composableLambdaImpl, this.second, this.third, this.fourth, this.fifth, this.sixth, this.changedFlags, $composer4, $force);
        }
    }

    /**
     * Fixes kind at 2 and writes keepScreenOn into fifth. Building kind 2 with the positional
     * constructor therefore needs this same slot layout.
     */
    public ComposeArgsLambda(List groupedDevices, s2.l selectedDeviceId, s2.a_2 keepScreenOn, s2.l onDeviceSelected, s2.l onCreateDevice, Modifier modifier, int i) {
        this.kind = 2;
        this.first = groupedDevices;
        this.second = selectedDeviceId;
        this.fifth = keepScreenOn;
        this.third = onDeviceSelected;
        this.fourth = onCreateDevice;
        this.sixth = modifier;
        this.changedFlags = i;
    }

    /**
     * Fixes kind at 1. clickableFrame lands in fifth and viewModel in fourth, which is exactly
     * where case 1 reads them.
     */
    public ComposeArgsLambda(s2.a_2 clickableFrame, s2.a_2 animatedXOffset, s2.a_2 animatedYOffset, s2.a_2 onAction, Modifier modifier, PasswordLoginViewModel viewModel, int i) {
        this.kind = 1;
        this.fifth = clickableFrame;
        this.first = animatedXOffset;
        this.second = animatedYOffset;
        this.third = onAction;
        this.sixth = modifier;
        this.fourth = viewModel;
        this.changedFlags = i;
    }
}
