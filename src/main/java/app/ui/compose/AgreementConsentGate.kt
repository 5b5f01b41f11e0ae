/*
 * Wraps AgreementConsent in a fully expanded modal bottom sheet that refuses to hide, and passes
 * the three callbacks straight through.
 */
package app.ui.compose

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SheetValue
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AgreementConsentGate(onAccept: () -> Unit, onReject: () -> Unit, onOpenUrl: (String, String) -> Unit) {
    val sheetState =
        rememberModalBottomSheetState(skipPartiallyExpanded = true) {
            // Every move to Hidden is rejected, and the dismiss handler is empty, so swiping or
            // tapping outside leaves the sheet open.
            it != SheetValue.Hidden
        }
    val onDismissRequest = { }
    ModalBottomSheet(
        onDismissRequest = onDismissRequest,
        sheetState = sheetState
    ) {
        AgreementConsent(onAccept = onAccept, onReject = onReject, onOpenUrl = onOpenUrl)
    }
}
