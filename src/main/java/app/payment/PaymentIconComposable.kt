package app.payment

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import app.connection.PointsRepository
import app.connection.UserRepository
import com.dalrelor.ztsj.zentovr.domain.model.PaymentMethod
import org.koin.compose.koinInject

/** The recharge (battery purchase) screen. It has no view model: the screen holds its state. */
object PaymentIconComposable {

    /**
     * Bar "电池购买" with back, the purchase form (RechargeContentLambda) and a snackbar host. The
     * payment results that the SDK screens post to SharedFlows are collected for as long as the
     * screen is shown.
     */
    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    fun Content(
        onBack: () -> Unit,
        pointsRepository: PointsRepository = koinInject(),
        userRepository: UserRepository = koinInject(),
    ) {
        val keyboardController = LocalSoftwareKeyboardController.current!!
        val scope = rememberCoroutineScope()
        val snackbarHostState = remember { SnackbarHostState() }
        val selectedAmount = remember { mutableStateOf<Double?>(null) }
        val customAmountState = remember { mutableStateOf("") }
        val selectedPaymentMethod = remember { mutableStateOf(PaymentMethod.ALIPAY) }
        val isLoading = remember { mutableStateOf(false) }
        val errorState = remember { mutableStateOf<String?>(null) }

        // Alipay results (TaskRunnable) and WeChat results (WeChatPayActivity, WXPayEntryActivity).
        LaunchedEffect(Unit) { RechargeMessageCollector(snackbarHostState, errorState, isLoading) }
        LaunchedEffect(Unit) { RechargeAlertCollector(snackbarHostState, errorState, isLoading) }

        Scaffold(
            snackbarHost = { SnackbarHost(snackbarHostState) },
            topBar = {
                TopAppBar(
                    title = { Text(text = "电池购买") },
                    navigationIcon = {
                        IconButton(onClick = onBack) { Icon(Icons.AutoMirrored.Filled.ArrowBack, "返回") }
                    },
                )
            },
            content = RechargeContentLambda(
                keyboardController, scope, pointsRepository, selectedAmount, customAmountState,
                selectedPaymentMethod, isLoading, snackbarHostState, errorState, onBack,
            ),
        )
    }

    /** Raises or clears the pay button's processing state. */
    fun setProcessing(state: MutableState<Boolean>, value: Boolean) {
        state.value = value
    }
}
