/*
 * Shows the package picker for one device. A screen composable connects a Koin-supplied
 * DeviceViewModel to a Scaffold, and PackageList renders packages as a lazy column. The screen
 * loads the device, starts package observation, picks the first package when none is selected, and
 * calls resetState when it leaves composition. The bottom bar is the only place that hands a
 * chosen package to the caller.
 */
package app.device

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import app.navigation.DismissLambda
import app.devices.ui.DeviceListItemContent

import com.dalrelor.ztsj.zentovr.domain.model.Device
import com.dalrelor.ztsj.zentovr.domain.model.DevicePackage

import org.koin.compose.viewmodel.koinViewModel

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun DevicePackageSelectionScreen(
    device: Device,
    onBack: () -> Unit,
    onPackageSelectedAndStart: (DevicePackage) -> Unit
) {
    // 使用基于 Koin 的 ViewModel 获取器
    val viewModel: DeviceViewModel = koinViewModel()
    // Each flow is collected as Compose state, so any new emission recomposes the screen.
    val packages by viewModel.devicePackages.collectAsState()
    val isLoading by viewModel.loading.collectAsState()
    val error by viewModel.errorMessage.collectAsState()
    // The State object is kept because the bottom bar takes the State itself. The delegated value
    // on the next line is what the effects read.
    val selectedState = viewModel.selectedDeviceId.collectAsState()
    val selectedDeviceId by selectedState
    // Points and balance are passed to the bottom bar as State objects, not as plain values.
    val userPoints = viewModel.points.collectAsState()
    val userBalance = viewModel.balance.collectAsState()

    // Dialog visibility and message survive recomposition through remember, but start over when
    // the screen re-enters composition.
    val showDialog = remember { mutableStateOf(false) }
    val dialogMessage = remember { mutableStateOf("") }

    // Keyed on the device id. A different id reloads the device, while recomposing with the same
    // id does not.
    LaunchedEffect(device.id) {
        viewModel.loadDevice(device)
    }
    // The Unit key makes this run once each time the screen enters composition.
    LaunchedEffect(Unit) {
        viewModel.observePackages()
    }
    // Reruns whenever the package list changes. For example, with packages [A, B] and no
    // selection, it calls selectPackage(A.id). A null or empty list, or an existing selection,
    // leaves things unchanged.
    LaunchedEffect(packages) {
        if (selectedDeviceId == null && packages?.isNotEmpty() == true) {
            viewModel.selectPackage(packages!![0].id)
        }
    }
    // resetState runs only when the screen is disposed, not on recomposition.
    DisposableEffect(Unit) { onDispose { viewModel.resetState() } }
    // The bottom bar forwards a selection to onPackageSelectedAndStart only when it is non-null.
    // The content lambda receives the scaffold's inner padding.
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("选择套餐") },
                navigationIcon = {
                    IconButton(onClick = onBack) { Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "返回") }
                }
            )
        },
        bottomBar = {
            // 底部栏：所选套餐、余额与点数
            DevicePackageSelectionContent(selectedState, { it?.let(onPackageSelectedAndStart) }, device, userBalance, userPoints)
        }
    ) { innerPadding ->
        ScreenContentLambda(viewModel, isLoading, error, device, packages, selectedDeviceId)(innerPadding)
    }

    // 提示对话框
    if (showDialog.value) {
        // Dismissing and confirming both go through DismissLambda with showDialog. Each lambda is
        // remembered so it is not rebuilt on recomposition.
        AlertDialog(
            onDismissRequest = remember { DismissLambda(showDialog, 21) },
            confirmButton = { TextButton(onClick = remember { DismissLambda(showDialog, 22) }) { Text("确定") } },
            dismissButton = null,
            title = { Text("提示") },
            text = { Text(dialogMessage.value) }
        )
    }

}

@Composable
fun PackageList(list: List<DevicePackage>?, selectedPackage: DevicePackage?, onSelect: (DevicePackage) -> Unit) {
    // Fills the available space, with 16dp padding around the list and 12dp between items.
    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        contentPadding = PaddingValues(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        // A null list counts as empty, so no rows appear. Each index is passed, together with the
        // item scope, to DeviceListItemContent built over the same list.
        items(list.orEmpty().size) { DeviceListItemContent(list.orEmpty(), selectedPackage, onSelect)(this, it) }
    }
}
