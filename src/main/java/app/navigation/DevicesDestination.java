/*
 * Singleton entry bound to Route.Devices. Its label is a fixed string, and its icon is read from
 * IconAssets when the class loads.
 */
package app.navigation;

import app.resources.IconAssets;
import org.jetbrains.compose.resources.DrawableResource;

import com.dalrelor.ztsj.zentovr.presentation.navigation.Route;

public final class DevicesDestination extends Destination {
    public static final DevicesDestination INSTANCE = new DevicesDestination(Route.Devices.INSTANCE,
            "\u8f66\u8f86", (DrawableResource) IconAssets.INSTANCE.getDevicesIcon().getValue());

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // Equality looks only at the type, so any two DevicesDestination objects compare equal,
        // even when built with different constructor arguments.
        if (!(other instanceof DevicesDestination)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // A fixed hash keeps hashCode consistent with the type-only equals.
        return -476201220;
    }

    @Override
    public final String toString() {
        return "Devices";
    }

    public DevicesDestination(routing.RouteKey route, String label, DrawableResource icon) {
        super(route, label, icon);
    }
}
