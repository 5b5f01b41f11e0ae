package app.profile

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/** Field labels of the redeem-code and edit-profile dialogs. */
object RedeemDialogTexts {
    val codeLabel: @Composable () -> Unit = { Text("兑换码") }
    val nameLabel: @Composable () -> Unit = { Text("昵称") }
}
