/*
 * A fixed vertical gap; the Float is turned into dp, so 16f gives a 16dp Spacer.
 */
package app.ui.layout

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** A vertical gap of [height] dp. */
@Composable
fun verticalSpacer(height: Float) {
    Spacer(modifier = Modifier.height(height.dp))
}
