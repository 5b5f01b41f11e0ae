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
    // Profile shortcuts (ComposableSectionLambda): 驾驶明细 (blue), 我的反馈 (green).
    val drivingDetailsIcon: Lazy<DrawableResource> = drawable("mingxi", "png")
    val feedbackIcon: Lazy<DrawableResource> = drawable("kefu", "png")

    // Drive screen (DeviceControlScreen): direction buttons (grey normal, orange pressed), the
    // listen and talk toggles (green on, grey off) and the battery panel.
    val forwardNormal: Lazy<DrawableResource> = drawable("ic_up", "png")
    val forwardPressed: Lazy<DrawableResource> = drawable("ic_up_pressed", "png")
    val backwardNormal: Lazy<DrawableResource> = drawable("ic_down", "png")
    val backwardPressed: Lazy<DrawableResource> = drawable("ic_down_pressed", "png")
    val leftNormal: Lazy<DrawableResource> = drawable("ic_left", "png")
    val leftPressed: Lazy<DrawableResource> = drawable("ic_left_pressed", "png")
    val rightNormal: Lazy<DrawableResource> = drawable("ic_right", "png")
    val rightPressed: Lazy<DrawableResource> = drawable("ic_right_pressed", "png")
    val audioOn: Lazy<DrawableResource> = drawable("audioopen", "png")
    val audioOff: Lazy<DrawableResource> = drawable("audioclose", "png")
    val talkOn: Lazy<DrawableResource> = drawable("micopen", "png")
    val talkOff: Lazy<DrawableResource> = drawable("micclose", "png")
    val controlPanel: Lazy<DrawableResource> = drawable("battery", "png")

    private fun drawable(name: String, extension: String): Lazy<DrawableResource> = lazy {
        DrawableResource(
            "drawable:$name",
            setOf(ResourceItem(emptySet(), "composeResources/zentovr.composeapp.generated.resources/drawable/$name.$extension", -1, -1)),
        )
    }
}
