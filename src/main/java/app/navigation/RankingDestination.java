/*
 * Singleton entry for Route.Ranking; its fixed label and ranking icon are set once, when the class
 * initializes.
 */
package app.navigation;

import app.resources.IconAssets;
import org.jetbrains.compose.resources.DrawableResource;

import com.dalrelor.ztsj.zentovr.presentation.navigation.Route;

public final class RankingDestination extends Destination {
    public static final RankingDestination INSTANCE = new RankingDestination(Route.Ranking.INSTANCE,
            "\u6392\u884c\u699c", (DrawableResource) IconAssets.INSTANCE.getRankingIcon().getValue());

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // Any RankingDestination equals any other, because no field is compared.
        if (!(other instanceof RankingDestination)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Same value for every instance, as the type-only equals requires.
        return -1057890731;
    }

    @Override
    public final String toString() {
        // Fixed debug name, independent of the label string.
        return "Ranking";
    }

    public RankingDestination(routing.RouteKey route, String label, DrawableResource icon) {
        super(route, label, icon);
    }
}
