/*
 * Material 3 top bar that only renders; the back arrow calls onPressedBack and makes no navigation
 * decision of its own.
 */
package app.ui.compose

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable

/** Top bar of the app's inner screens: a title and, when canBack, a back arrow. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun MyAppBar(title: String, canBack: Boolean, onPressedBack: () -> Unit) {
    TopAppBar(
        title = { Text(title) },
        navigationIcon = {
            if (canBack) {
                // With canBack false this slot composes nothing, so no back button is shown.
                IconButton(onClick = onPressedBack) {
                    // The content description gives screen readers a label for the icon-only
                    // button.
                    Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "返回")
                }
            }
        }
    )
}
