/*
 * Shows a modal dialog in which the user picks one of four fixed reasons, then cancels or submits.
 * ReportDialog owns the selection state and the dialog window. ReportDialogContent draws the body
 * and reads and writes that shared state. A tile click only moves the highlight, while the submit
 * button receives the same state object together with the confirm callback. Cancel and a dismiss
 * request outside the dialog both go to onDismiss.
 */
package app.ui.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import app.theme.AppColors

@Composable
fun ReportDialog(
    onDismiss: () -> Unit,
    onConfirm: (String) -> Unit
) {
    // The selection starts as null, meaning no reason is chosen yet. remember keeps it across
    // recompositions only while the dialog stays in composition.
    val selectedReason = remember { mutableStateOf<String?>(null) }
    // Four reasons fill exactly two rows of two tiles each.
    val reasons = listOf("色情低俗", "违法犯罪", "政治敏感", "网络暴力")

    Dialog(onDismissRequest = onDismiss) {
        Surface(modifier = Modifier.fillMaxWidth().padding(16.dp), shape = RoundedCornerShape(16.dp), color = Color.White) {
            // onConfirm is passed in as ReportDialogContent's onSelect parameter, so it is the
            // callback that the submit button works with.
            ReportDialogContent(reasons, selectedReason, onDismiss, onConfirm)
        }
    }
}

/** The dialog's body (ComposeLambda branches 0 and 1): reasons two to a row, the notice, cancel and submit. */
@Composable
internal fun ReportDialogContent(
    reasons: List<String>,
    selectedReason: MutableState<String?>,
    onDismiss: () -> Unit,
    onSelect: (String) -> Unit,
) {
    Column(modifier = Modifier.padding(24.dp), horizontalAlignment = Alignment.CenterHorizontally) {
        Text("请选择举报原因", modifier = Modifier.align(Alignment.Start), fontSize = 18.sp, fontWeight = FontWeight.Bold)
        Spacer(modifier = Modifier.height(24.dp))
        Column(verticalArrangement = Arrangement.spacedBy(16.dp)) {
            // Reasons are laid out two per row.
            reasons.chunked(2).forEach { rowReasons ->
                Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(16.dp)) {
                    // Each tile compares its own text with the shared selection, so tapping
                    // another tile moves the highlight there. Equal reason strings would highlight
                    // together.
                    rowReasons.forEach { reason ->
                        val isSelected = selectedReason.value == reason
                        // weight(1f) gives every tile an equal share of the row width left after
                        // the 16 dp gaps.
                        Box(
                            modifier = Modifier
                                .weight(1f)
                                .height(48.dp)
                                .border(1.dp, if (isSelected) AppColors.primary else Color.Gray, RoundedCornerShape(4.dp))
                                .background(if (isSelected) AppColors.primary.copy(alpha = 0.1f) else Color.Transparent, RoundedCornerShape(4.dp))
                                // A click only records the selection; onSelect runs on submit.
                                .clickable { selectedReason.value = reason },
                            contentAlignment = Alignment.Center
                        ) {
                            Text(text = reason, color = if (isSelected) AppColors.primary else Color.Black, fontSize = 14.sp)
                        }
                    }
                    // An odd count leaves a last row with a single tile. This spacer fills the
                    // other half so that tile keeps half width instead of stretching across the
                    // row. With the four reasons used here, no row needs it.
                    if (rowReasons.size < 2) Spacer(modifier = Modifier.weight(1f))
                }
            }
        }
        Spacer(modifier = Modifier.height(24.dp))
        Text(
            text = "官方提示：如发现在驾驶过程中存在违规行为可以进行举报处理!所有提交的内容仅用户本人可见",
            fontSize = 10.sp,
            color = Color.Gray,
            modifier = Modifier.align(Alignment.Start)
        )
        Spacer(modifier = Modifier.height(24.dp))
        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.End) {
            Button(
                onClick = onDismiss,
                colors = ButtonDefaults.buttonColors(containerColor = Color.Gray, contentColor = Color.White),
                shape = RoundedCornerShape(8.dp),
                modifier = Modifier.width(100.dp),
            ) { Text("取消") }
            // Both buttons are a fixed 100 dp wide and sit at the end of the row, 16 dp apart.
            Spacer(modifier = Modifier.width(16.dp))
            // Submits only once a reason is chosen.
            Button(
                onClick = remember(onSelect) { TextSubmitAction(0, selectedReason, onSelect) },
                colors = ButtonDefaults.buttonColors(containerColor = AppColors.primary, contentColor = Color.White),
                shape = RoundedCornerShape(8.dp),
                modifier = Modifier.width(100.dp),
            ) { Text("提交") }
        }
    }
}
