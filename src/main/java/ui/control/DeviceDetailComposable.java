/*
 * Captures every argument of a DeviceControlScreen call so the screen can be re-run as a
 * (composer, changed) function. The constructor just stores its twenty arguments. invoke forwards
 * the seventeen screen parameters in the same order, followed by the composer and three masks. The
 * changed value passed to invoke is unboxed and ignored, so the saved masks decide what is re-run.
 * DevicePackageComposable has the same shape but calls LandscapeControlInterface and keeps no
 * third mask.
 */
package ui.control;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import com.dalrelor.ztsj.zentovr.domain.model.Device;
import com.dalrelor.ztsj.zentovr.domain.model.DevicePackage;
import com.dalrelor.ztsj.zentovr.domain.model.RealTimeConnectionStatus;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class DeviceDetailComposable implements Function2 {
    public final Object extra;
    public final String title;
    public final boolean enabled;
    public final boolean loading;
    public final boolean visible;
    public final Function0 onConnect;
    public final Function0 onDismiss;
    public final Function0 onRefresh;
    public final Function0 onSettings;
    public final Modifier modifier;
    /**
     * Passed to the screen as its last argument without going through updateChangedFlags, unlike
     * changed and changed1.
     */
    public final int flags;
    public final DeviceControlViewModel viewModel;
    public final Device device;
    public final RealTimeConnectionStatus connectionStatus;
    public final Function3 content;
    /**
     * First changed mask; bit 0 is set before it goes through updateChangedFlags on each invoke.
     */
    public final int changed;
    /**
     * Second changed mask; it goes through updateChangedFlags, and bit 0 is set only on the first
     * mask.
     */
    public final int changed1;
    public final DevicePackage devicePackage;
    public final int index;
    public final List items;

    public DeviceDetailComposable(Device device, RealTimeConnectionStatus connectionStatus, Function0 onConnect, Function3 content, Function0 onDismiss, Function0 onRefresh, Function0 onSettings, boolean enabled, boolean visible, List items, int index, Modifier modifier, boolean loading, String title, Object extra, DevicePackage devicePackage, DeviceControlViewModel viewModel, int changed, int changed1, int flags) {
        this.device = device;
        this.connectionStatus = connectionStatus;
        this.onConnect = onConnect;
        this.content = content;
        this.onDismiss = onDismiss;
        this.onRefresh = onRefresh;
        this.onSettings = onSettings;
        this.enabled = enabled;
        this.visible = visible;
        this.items = items;
        this.index = index;
        this.modifier = modifier;
        this.loading = loading;
        this.title = title;
        this.extra = extra;
        this.devicePackage = devicePackage;
        this.viewModel = viewModel;
        this.changed = changed;
        this.changed1 = changed1;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composerObject, Object changedObject) {
        Composer composer = (Composer) composerObject;
        ((Integer) changedObject).intValue();
        // The argument order must match DeviceControlScreen's parameter list exactly. Several
        // neighbouring parameters share a type (four Function0 callbacks, three booleans), so a
        // swap would still compile but wire the wrong callback or flag.
        DeviceControlScreenKt.DeviceControlScreen(this.device, this.connectionStatus, this.onConnect, this.content, this.onDismiss, this.onRefresh, this.onSettings, this.enabled, this.visible, this.items, this.index, this.modifier, this.loading, this.title, this.extra, this.devicePackage, this.viewModel, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), RecomposeScopeImplKt.updateChangedFlags(this.changed1), this.flags);
        return Unit.INSTANCE;
    }
}
