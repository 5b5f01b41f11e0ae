@file:OptIn(InternalResourceApi::class)

package app.resources

import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.ResourceItem

/**
 * The app's bundled images as compose resources, each loaded on first use. The files are plain
 * placeholders under src/main/resources/composeResources; the paths are those of
 * diskcache.ResourceProvider.
 */
object IconAssets {
    val background: Lazy<DrawableResource> = drawable("bg", "png")
    val screen_background: Lazy<DrawableResource> = drawable("sbbanner", "png")
    val defaultCover: Lazy<DrawableResource> = drawable("xqbanner", "png")
    val carImageSource: Lazy<DrawableResource> = drawable("boxcar", "png")
    val defaultAvatar: Lazy<DrawableResource> = drawable("avator", "png")
    val pointsIcon: Lazy<DrawableResource> = drawable("nengliang", "png")
    val homeIcon: Lazy<DrawableResource> = drawable("jiashi", "png")
    val rankingIcon: Lazy<DrawableResource> = drawable("rank", "png")
    val devicesIcon: Lazy<DrawableResource> = drawable("me", "png")
    val profileIcon: Lazy<DrawableResource> = drawable("my", "png")

    private fun drawable(name: String, extension: String): Lazy<DrawableResource> = lazy {
        DrawableResource(
            "drawable:$name",
            setOf(ResourceItem(emptySet(), "composeResources/zentovr.composeapp.generated.resources/drawable/$name.$extension", -1, -1)),
        )
    }
}
