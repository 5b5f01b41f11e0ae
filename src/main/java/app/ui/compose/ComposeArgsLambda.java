/*
 * Holds the arguments of one of several composable calls and replays that call when invoked with a
 * composer, so the same call can run again later with identical inputs. The int kind picks which
 * call is made. Six untyped slots carry its arguments, and each branch casts them back to the
 * types its callee expects. Two constructors fill the slots for kinds 1 and 2 in a fixed layout
 * that invoke reads back, while the general constructor takes kind explicitly. The incoming
 * changed value is unboxed and then discarded, so the flags for the re-run come only from the
 * captured changedFlags.
 */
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

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ComposeArgsLambda implements Function2 {
    /**
     * Flag word captured from the original call. Each branch derives the flags for the re-run from
     * this field, not from the second argument of invoke.
     */
    public final int changedFlags;
    /**
     * Selects the branch in invoke. Values 0 through 3 call specific screens, and any other value
     * takes the default path, which treats first as a composable lambda.
     */
    public final int kind;
    /**
     * Untyped argument slots whose types depend on kind. A mismatch between kind and slot contents
     * shows up as a ClassCastException only when invoke runs.
     */
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final Object fifth;
    public final Object sixth;

    public ComposeArgsLambda(Object first, Object second, Object third, Object fourth, Object fifth, Object sixth, int changedFlags, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
        this.sixth = sixth;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composer, Object $changed) {
        switch (this.kind) {
            case 0:
                String text = (String) this.first;
                String item = (String) this.second;
                String label = (String) this.third;
                String hint = (String) this.fourth;
                Function0 onClick = (Function0) this.fifth;
                Modifier modifier0 = (Modifier) this.sixth;
                Composer composer0 = (Composer) composer;
                ((Number) $changed).intValue();
                // ORing 1 before updateChangedFlags sets the lowest bit, which Compose's
                // changed-flag convention uses to force the call to run rather than be skipped.
                // The trailing 0 fills the callee's last int parameter.
                StateComponentsKt.emptyStateView(text, item, label, hint, onClick, modifier0, composer0, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1), 0);
                return Unit.INSTANCE;
            case 1:
                // Slot order differs from argument order here. The kind-1 constructor stores its
                // first argument in fifth, so reading fifth first restores the order the caller
                // gave.
                final Function0 clickableFrame = (Function0) this.fifth;
                final Function0 animatedXOffset = (Function0) this.first;
                final Function0 animatedYOffset = (Function0) this.second;
                final Function0 modifier = (Function0) this.third;
                final Modifier $context = (Modifier) this.sixth;
                final PasswordLoginViewModel viewModel = (PasswordLoginViewModel) this.fourth;
                Composer $composer = (Composer) composer;
                ((Number) $changed).intValue();
                PasswordLoginScreenKt.PasswordLoginScreen(clickableFrame, animatedXOffset, animatedYOffset, modifier, $context, viewModel, $composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1), 0);
                return Unit.INSTANCE;
            case 2:
                final List groupedDevices = (List) this.first;
                final Function1 selectedDeviceId = (Function1) this.second;
                final Function0 keepScreenOn = (Function0) this.fifth;
                final Function1 onDeviceSelected = (Function1) this.third;
                final Function1 onCreateDevice = (Function1) this.fourth;
                final Modifier modifier2 = (Modifier) this.sixth;
                Composer $composer2 = (Composer) composer;
                ((Number) $changed).intValue();
                DeviceScreenKt.MyDevicesScreen(groupedDevices, selectedDeviceId, keepScreenOn, onDeviceSelected, onCreateDevice, modifier2, $composer2, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1), 0);
                return Unit.INSTANCE;
            case 3:
                final HomeUiState uiState = (HomeUiState) this.first;
                final List groupedAssignments = (List) this.second;
                final List driverNickMap = (List) this.third;
                final Function1 onDeviceSelectClick = (Function1) this.fourth;
                final Function1 onToggleDeviceDropdown = (Function1) this.fifth;
                final Modifier modifier3 = (Modifier) this.sixth;
                Composer $composer3 = (Composer) composer;
                ((Number) $changed).intValue();
                // Unlike the other named branches, this call takes no trailing int after the
                // flags.
                HomeScreenKt.HomeScreenContent(uiState, groupedAssignments, driverNickMap, onDeviceSelectClick, onToggleDeviceDropdown, modifier3, $composer3, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
                return Unit.INSTANCE;
            default:
                ComposableLambdaImpl composableLambdaImpl = (ComposableLambdaImpl) this.first;
                Composer $composer4 = (Composer) composer;
                ((Number) $changed).intValue();
                // Here 1 is ORed after updateChangedFlags rather than before, and five slots are
                // passed through without casts.
                composableLambdaImpl.invoke(this.second, this.third, this.fourth, this.fifth, this.sixth, $composer4, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags) | 1);
                return Unit.INSTANCE;
        }
    }

    /**
     * Kind-2 constructor. It stores keepScreenOn in fifth, onDeviceSelected in third and
     * onCreateDevice in fourth. Case 2 reads the slots back as first, second, fifth, third,
     * fourth, sixth, which matches this parameter order.
     */
    public ComposeArgsLambda(List groupedDevices, Function1 selectedDeviceId, Function0 keepScreenOn, Function1 onDeviceSelected, Function1 onCreateDevice, Modifier modifier, int changedFlags) {
        this.kind = 2;
        this.first = groupedDevices;
        this.second = selectedDeviceId;
        this.fifth = keepScreenOn;
        this.third = onDeviceSelected;
        this.fourth = onCreateDevice;
        this.sixth = modifier;
        this.changedFlags = changedFlags;
    }

    /**
     * Kind-1 constructor. Its arguments land in fifth, first, second, third, sixth and fourth, and
     * case 1 passes the slots on in that same sequence, so PasswordLoginScreen receives them in
     * constructor order.
     */
    public ComposeArgsLambda(Function0 clickableFrame, Function0 animatedXOffset, Function0 animatedYOffset, Function0 onAction, Modifier modifier, PasswordLoginViewModel viewModel, int changedFlags) {
        this.kind = 1;
        this.fifth = clickableFrame;
        this.first = animatedXOffset;
        this.second = animatedYOffset;
        this.third = onAction;
        this.sixth = modifier;
        this.fourth = viewModel;
        this.changedFlags = changedFlags;
    }
}
