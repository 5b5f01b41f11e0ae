/*
 * Draws the package step's body from state fixed at construction, since every field is a val. A
 * new instance is therefore needed whenever the loading flag, the error or the packages change.
 */
package app.device

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.dalrelor.ztsj.zentovr.domain.model.Device
import com.dalrelor.ztsj.zentovr.domain.model.DevicePackage

/**
 * The package selection's body inside the Scaffold's padding: a spinner while loading, the error
 * when there is one, else the package list, where a tap chooses that package.
 */
class ScreenContentLambda(
    private val viewModel: DeviceViewModel,
    private val isLoading: Boolean,
    private val error: String?,
    private val device: Device,
    private val packages: List<DevicePackage>?,
    private val selected: DevicePackage?,
) {
    @Composable
    operator fun invoke(innerPadding: PaddingValues) {
        Box(Modifier.fillMaxSize().padding(innerPadding)) {
            // Branch order matters: loading hides any error, and an error hides the list, so the
            // list shows only when neither is set. The packages may be null and go to PackageList
            // as they are. A tap passes only the package's id to selectPackage.
            when {
                isLoading -> CircularProgressIndicator(Modifier.align(Alignment.Center))
                error != null -> Text(
                    error, Modifier.align(Alignment.Center).padding(16.dp), color = MaterialTheme.colorScheme.error
                )
                else -> PackageList(packages, selected) { viewModel.selectPackage(it.id) }
            }
        }
    }
}
