/*
 * Singleton entry for Route.Profile, holding a fixed label and the profile icon read from
 * IconAssets when the class initializes.
 */
package app.navigation;

import app.resources.IconAssets;
import org.jetbrains.compose.resources.DrawableResource;

import com.dalrelor.ztsj.zentovr.presentation.navigation.Route;

public final class ProfileDestination extends Destination {
    public static final ProfileDestination INSTANCE = new ProfileDestination(Route.Profile.INSTANCE,
            "\u6211\u7684", (DrawableResource) IconAssets.INSTANCE.getProfileIcon().getValue());

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // Only the runtime type is compared; route, label and icon never affect equality.
        if (!(other instanceof ProfileDestination)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Constant hash, matching the type-only equals above.
        return 1949539272;
    }

    @Override
    public final String toString() {
        // toString gives this fixed name, not the label.
        return "Profile";
    }

    public ProfileDestination(routing.RouteKey route, String label, DrawableResource icon) {
        super(route, label, icon);
    }
}
