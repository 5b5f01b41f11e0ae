/*
 * Builds the recharge screen body as a composable lambda that a Scaffold calls with its inner
 * padding. All screen state arrives as hoisted MutableState, so reading .value inside the lambda
 * ties recomposition to those states. The amount comes from one of four fixed chips or from the
 * text field. The chip value wins, and the result must be at least 10 to enable the pay button.
 * The pay click handler receives the amount, method, loading, error and snackbar state together,
 * and payment options build DismissLambda instances over selectedPaymentMethod.
 */
package app.payment

import app.assets.IconAssets
import app.common.LabelFormatter
import app.connection.PointsRepository
import app.login.KeyboardHideCallback
import app.login.PointerTapHandler
import app.navigation.DismissLambda
import app.resources.ImageResources
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.FilterChip
import androidx.compose.material3.FilterChipDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import com.dalrelor.ztsj.zentovr.domain.model.PaymentMethod
import kotlinx.coroutines.CoroutineScope

// Scaffold content of the recharge screen: amount chips, custom amount input, payment method and pay button.
fun RechargeContentLambda(keyboardController: SoftwareKeyboardController, scope: CoroutineScope, payViewModel: PointsRepository, selectedAmount: MutableState<Double?>, customAmountState: MutableState<String>, selectedPaymentMethod: MutableState<PaymentMethod>, isLoading: MutableState<Boolean>, snackbarHostState: SnackbarHostState, errorState: MutableState<String?>, onCancel: () -> Unit): @Composable (PaddingValues) -> Unit {
    // Each call returns a new lambda. The remember calls inside it tie objects to this content's
    // place in the composition, so they survive recompositions while the content stays in the
    // tree.
    return { paddingValues ->
        val interactionSource = remember { MutableInteractionSource() };
        // Keyed on keyboardController, so a new controller yields a new callback instead of one
        // that holds the old controller.
        val onHideKeyboard = remember(keyboardController) { KeyboardHideCallback(keyboardController, 3) };
        val onPointerTap = remember(keyboardController) { PointerTapHandler(keyboardController, 1) };

        // fillMaxSize gives the weighted Spacer at the bottom spare height to take, which pins the
        // cancel row to the foot of the screen. The first padding applies the Scaffold inset and
        // the second adds a fixed 16 dp margin. Both the clickable and pointerInput send
        // background taps to the keyboard helpers, and pointerInput is keyed on Unit, so its
        // handler is installed once rather than restarted on recomposition.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues)
                .padding(16.dp)
                .clickable(interactionSource = interactionSource, indication = null, onClick = onHideKeyboard)
                .pointerInput(Unit, onPointerTap),
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.Start
        ) {
            Text(text = "购买电池", style = MaterialTheme.typography.titleMedium)

            // Indices 0 to 3 of this list drive the four chips. Each chip's selection test and its
            // label read the same index, so changing a value here keeps chip and label in step.
            val rechargeAmounts = listOf(10.0, 50.0, 100.0, 200.0);
            // Remembered once, so all four labels share one formatter across recompositions.
            val labelFormatter = remember { LabelFormatter(16) };

            Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.Top) {
                // A chip is selected when selectedAmount equals its list value exactly: 10.0
                // highlights only this chip, and null highlights none. Its onClick is remembered
                // without keys, so it keeps the list and state objects from the first composition.
                // The border's selected flag repeats the same test and must match the chip's
                // selected value.
                FilterChip(
                    selected = selectedAmount.value == rechargeAmounts[0],
                    onClick = remember { AmountSelectAction(rechargeAmounts, selectedAmount, customAmountState, 2) },
                    label = { RechargeAmountTile(rechargeAmounts, 0, labelFormatter) },
                    leadingIcon = { ChipIcon() },
                    modifier = Modifier.weight(1f),
                    colors = FilterChipDefaults.filterChipColors(containerColor = Color(0x99D2D2D2), selectedContainerColor = Color(0x99157AF8)),
                    border = FilterChipDefaults.filterChipBorder(enabled = true, selected = selectedAmount.value == rechargeAmounts[0], borderColor = Color(0x99D1FFFD), selectedBorderColor = Color(0x9918F6E6), disabledBorderColor = Color(0x99D1FFFD), disabledSelectedBorderColor = Color(0x99CCFFFA))
                )
                // Both chips use weight(1f), so they split the row width left after this 16 dp gap
                // equally.
                Spacer(modifier = Modifier.width(16.dp))
                FilterChip(
                    selected = selectedAmount.value == rechargeAmounts[1],
                    onClick = remember { AmountSelectAction(rechargeAmounts, selectedAmount, customAmountState, 3) },
                    label = { RechargeAmountTile(rechargeAmounts, 1, labelFormatter) },
                    leadingIcon = { ChipIcon() },
                    modifier = Modifier.weight(1f),
                    colors = FilterChipDefaults.filterChipColors(containerColor = Color(0x99D2D2D2), selectedContainerColor = Color(0x99157AF8)),
                    border = FilterChipDefaults.filterChipBorder(enabled = true, selected = selectedAmount.value == rechargeAmounts[1], borderColor = Color(0x99D1FFFD), selectedBorderColor = Color(0x9918F6E6), disabledBorderColor = Color(0x99D1FFFD), disabledSelectedBorderColor = Color(0x99CCFFFA))
                )
            }

            Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.Top) {
                // Same pattern as the first row, for list indices 2 and 3.
                FilterChip(
                    selected = selectedAmount.value == rechargeAmounts[2],
                    onClick = remember { AmountSelectAction(rechargeAmounts, selectedAmount, customAmountState, 0) },
                    label = { RechargeAmountTile(rechargeAmounts, 2, labelFormatter) },
                    leadingIcon = { ChipIcon() },
                    modifier = Modifier.weight(1f),
                    colors = FilterChipDefaults.filterChipColors(containerColor = Color(0x99D2D2D2), selectedContainerColor = Color(0x99157AF8)),
                    border = FilterChipDefaults.filterChipBorder(enabled = true, selected = selectedAmount.value == rechargeAmounts[2], borderColor = Color(0x99D1FFFD), selectedBorderColor = Color(0x9918F6E6), disabledBorderColor = Color(0x99D1FFFD), disabledSelectedBorderColor = Color(0x99CCFFFA))
                )
                Spacer(modifier = Modifier.width(16.dp))
                FilterChip(
                    selected = selectedAmount.value == rechargeAmounts[3],
                    onClick = remember { AmountSelectAction(rechargeAmounts, selectedAmount, customAmountState, 1) },
                    label = { RechargeAmountTile(rechargeAmounts, 3, labelFormatter) },
                    leadingIcon = { ChipIcon() },
                    modifier = Modifier.weight(1f),
                    colors = FilterChipDefaults.filterChipColors(containerColor = Color(0x99D2D2D2), selectedContainerColor = Color(0x99157AF8)),
                    border = FilterChipDefaults.filterChipBorder(enabled = true, selected = selectedAmount.value == rechargeAmounts[3], borderColor = Color(0x99D1FFFD), selectedBorderColor = Color(0x9918F6E6), disabledBorderColor = Color(0x99D1FFFD), disabledSelectedBorderColor = Color(0x99CCFFFA))
                )
            }

            // The minimum of 10 stated in this label matches the 10.0 threshold used by
            // isAmountValid below.
            Text(text = "其他电池购买（最低￥10起购）", style = MaterialTheme.typography.bodyMedium)

            // The field is controlled: it shows customAmountState, so typed text appears only if
            // filterAmountInput writes it there, and that function also receives selectedAmount.
            // The decimal keyboard is only a hint, so the parse below must still cope with
            // non-numeric text.
            OutlinedTextField(
                value = customAmountState.value,
                onValueChange = remember { { text: String -> filterAmountInput(customAmountState, selectedAmount, text) } },
                label = { Text("金额") },
                singleLine = true,
                prefix = { Text("￥") },
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Decimal),
                modifier = Modifier.fillMaxWidth().imePadding(),
                colors = OutlinedTextFieldDefaults.colors(focusedBorderColor = Color(0x990A8079), unfocusedBorderColor = Color(0x99157AF8))
            )

            // A selected chip amount takes precedence over the typed amount
            val currentAmount = selectedAmount.value ?: customAmountState.value.trim().toDoubleOrNull()
            // A null amount counts as 0.0, so empty or unparsable text is invalid. With no chip
            // selected, " 25.5 " trims to 25.5 and passes, while "9.99" or "abc" fails.
            val isAmountValid = (currentAmount ?: 0.0) >= 10.0

            Text(text = "购买方式", style = MaterialTheme.typography.titleMedium)
            Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(12.dp), verticalAlignment = Alignment.Top) {
                // Each option is selected when the state equals its enum constant, and its onClick
                // is a remembered DismissLambda over selectedPaymentMethod. Both options use
                // weight(1f) to share the row width equally.
                app.payment.LoadingStateHelper.paymentOption(name = "支付宝", iconPainter = ImageResources.painterFor(IconAssets.alipayIcon.value), isSelected = selectedPaymentMethod.value == PaymentMethod.ALIPAY, brandColor = Color(0xFF00A3FF), onClick = remember { DismissLambda(selectedPaymentMethod, 19) }, modifier = Modifier.weight(1f))
                app.payment.LoadingStateHelper.paymentOption(name = "微信", iconPainter = ImageResources.painterFor(IconAssets.wechatIcon.value), isSelected = selectedPaymentMethod.value == PaymentMethod.WECHAT, brandColor = Color(0xFF07C160), onClick = remember { DismissLambda(selectedPaymentMethod, 20) }, modifier = Modifier.weight(1f))
            }

            // The handler is rebuilt whenever currentAmount, scope, isAmountValid or payViewModel
            // changes, so it is never left holding an older amount. The other states are passed as
            // objects, so their values are read when the handler uses them. The enabled flag
            // blocks clicks while isLoading is true or the amount is below 10.
            Button(
                onClick = remember(currentAmount, scope, isAmountValid, payViewModel) { createPayClickHandler(currentAmount, scope, isAmountValid, snackbarHostState, isLoading, payViewModel, selectedPaymentMethod, errorState) },
                modifier = Modifier.fillMaxWidth().height(48.dp),
                enabled = !isLoading.value && isAmountValid,
                colors = ButtonDefaults.buttonColors(containerColor = Color(0x99157AF8))
            ) {
                // Reads currentAmount and isLoading, so the label updates with every amount edit
                // and every change in loading state.
                PayButtonLabel(currentAmount, isLoading)
            }

            Spacer(modifier = Modifier.weight(1f))
            Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.Center, verticalAlignment = Alignment.CenterVertically) {
                // Hands off directly to the caller's onCancel; no screen state is reset here.
                TextButton(onClick = onCancel) { Text("返回") }
            }
        }
    }
}

/** The amount chips' leading icon, 14 dp. */
@Composable
private fun ChipIcon() {
    // All four amount chips show this same painter. Crop fills the 14 dp square and trims the
    // image if its aspect ratio differs.
    Image(painter = ImageResources.painterFor(IconAssets.wechatIcon.value), contentDescription = "Wechat", contentScale = ContentScale.Crop, modifier = Modifier.size(14.dp))
}
