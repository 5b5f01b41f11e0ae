/*
 * Stores the arguments of a LandscapeControlInterface call and replays them when invoked with a
 * composer, so the landscape control layout can re-run on its own. invoke forwards the seventeen
 * stored values in constructor order, followed by the composer and two masks; the changed value
 * passed to invoke is unboxed and ignored. It mirrors DeviceDetailComposable, except that it
 * targets the landscape layout and has no third mask.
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

public final class DevicePackageComposable implements Function2 {
    /**
     * Held as Object and passed on without any check or cast.
     */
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
    public final DeviceControlViewModel viewModel;
    public final Device device;
    public final RealTimeConnectionStatus connectionStatus;
    public final Function3 content;
    /**
     * Bit 0 is set on this mask before updateChangedFlags; changed1 goes through
     * updateChangedFlags without it.
     */
    public final int changed;
    public final int changed1;
    public final DevicePackage devicePackage;
    public final int index;
    public final List items;

    /**
     * Parameter order matches the target's order. The four Function0 callbacks and the three
     * booleans share types, so swapped arguments still compile but wire the wrong action or flag.
     */
    public DevicePackageComposable(Device device, RealTimeConnectionStatus connectionStatus, Function0 onConnect, Function3 content, Function0 onDismiss, Function0 onRefresh, Function0 onSettings, boolean enabled, boolean visible, List items, int index, Modifier modifier, boolean loading, String title, Object extra, DevicePackage devicePackage, DeviceControlViewModel viewModel, int changed, int changed1) {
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
    }

    @Override
    public final Object invoke(Object composerObject, Object changedObject) {
        Composer composer = (Composer) composerObject;
        ((Integer) changedObject).intValue();
        DeviceControlScreenKt.LandscapeControlInterface(this.device, this.connectionStatus, this.onConnect, this.content, this.onDismiss, this.onRefresh, this.onSettings, this.enabled, this.visible, this.items, this.index, this.modifier, this.loading, this.title, this.extra, this.devicePackage, this.viewModel, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), RecomposeScopeImplKt.updateChangedFlags(this.changed1));
        return Unit.INSTANCE;
    }
}
