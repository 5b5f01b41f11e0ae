/*
 * Abstract base for the bottom-bar entries. Each shown subclass is a singleton that passes its
 * route key, label and icon to this constructor, and entries collects those singletons.
 */
package app.navigation;

import org.jetbrains.compose.resources.DrawableResource;

import java.util.List;

import kotlin.collections.CollectionsKt;

/**
 * A bottom navigation entry: its route, label and icon.
 */
public abstract class Destination {
    /**
     * The list keeps the order Home, Ranking, Devices, Profile.
     */
    public static final List entries = CollectionsKt.listOf(new Destination[]{HomeDestination.INSTANCE,
            RankingDestination.INSTANCE, DevicesDestination.INSTANCE, ProfileDestination.INSTANCE});
    public final routing.RouteKey route;
    public final String label;
    public final DrawableResource icon;

    public Destination(routing.RouteKey route, String label, DrawableResource icon) {
        this.route = route;
        this.label = label;
        this.icon = icon;
    }
}
