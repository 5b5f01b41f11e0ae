/*
 * Turns drawables into Compose painters, either from an Android resource id or from a
 * compose-resources DrawableResource such as the IconAssets entries.
 */
package app.resources

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import org.jetbrains.compose.resources.DrawableResource

/** Painters for the drawables named in IconAssets. */
object ImageResources {
    @Composable
    fun painterFor(id: Int): Painter = painterResource(id)

    /**
     * The call is fully qualified because the androidx painterResource is imported under the same
     * name.
     */
    @Composable
    fun painter(resource: DrawableResource): Painter = org.jetbrains.compose.resources.painterResource(resource)
}
