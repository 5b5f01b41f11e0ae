package app.navigation;

import app.resources.IconAssets;
import org.jetbrains.compose.resources.DrawableResource;

import com.dalrelor.ztsj.zentovr.presentation.navigation.Route;

public final class HomeDestination extends Destination {
    public static final HomeDestination INSTANCE = new HomeDestination(Route.Home.INSTANCE, "\u4e3b\u9875",
            (DrawableResource) IconAssets.INSTANCE.getHomeIcon().getValue());

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // Equality is by class, not identity, so any other instance of this class equals INSTANCE.
        if (!(other instanceof HomeDestination)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // All instances are equal, so a constant hash keeps hashCode consistent with equals.
        return 340209440;
    }

    @Override
    public final String toString() {
        return "Home";
    }

    public HomeDestination(routing.RouteKey route, String label, DrawableResource icon) {
        super(route, label, icon);
    }
}
