/*
 * Draws the feedback screen and one card per submitted feedback item. FeedbackScreen collects the
 * view model's UI state and shows a success dialog while showSuccessDialog is set. It hosts an
 * image picker whose visibility is a local flag, and passes the padding, the state and that flag
 * to FeedbackContent. A picked image goes through selectFeedbackImage, which writes its bytes and
 * name into the view model state and then closes the picker. Taps on the scaffold background hide
 * the soft keyboard.
 */
package presentation.feedback

import app.navigation.DismissLambda
import app.ui.CheckUpdateDialog
import app.ui.compose.MyAppBar
import androidx.compose.runtime.MutableState
import androidx.compose.material3.TextButton
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.dalrelor.ztsj.zentovr.domain.model.FeedbackItem
import org.koin.compose.viewmodel.koinViewModel

/**
 * Shows the reason and status on one row, followed by an optional description, image and admin
 * reply. Each optional part is skipped when its field is null.
 */
@Composable
fun FeedbackItemCard(feedback: FeedbackItem) {
    Card(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(8.dp),
        colors = CardDefaults.cardColors(
            containerColor = Color.White
        )
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .graphicsLayer {
                    shape = RoundedCornerShape(16.dp)
                }
                .padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // weight(1f) gives the reason all the width left after the status text, so the
                // status stays at the right end of the row.
                Text(
                    text = feedback.reason,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Medium,
                    modifier = Modifier.weight(1f)
                )
                Text(
                    text = getStatusText(feedback.status),
                    fontSize = 12.sp,
                    color = getStatusColor(feedback.status)
                )
            }

            if (feedback.description != null) {
                // Long descriptions are cut to two lines inside the card.
                Text(
                    text = feedback.description,
                    fontSize = 14.sp,
                    color = Color(0xFF666666),
                    maxLines = 2
                )
            }

            if (feedback.images != null) {
                // feedback.images is passed directly to Coil as the model. Crop scales the picture
                // to fill the 80dp square.
                AsyncImage(
                    model = feedback.images,
                    contentDescription = "反馈图片",
                    modifier = Modifier
                        .size(80.dp)
                        .clip(RoundedCornerShape(8.dp)),
                    contentScale = ContentScale.Crop
                )
            }

            if (feedback.adminRemark != null) {
                // The light blue box sets the admin reply apart from the user's own text above it.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .graphicsLayer {
                            shape = RoundedCornerShape(8.dp)
                        }
                        .background(Color(0xFFE3F2FD))
                        .padding(12.dp)
                ) {
                    Text(
                        text = "管理员回复：${feedback.adminRemark}",
                        fontSize = 13.sp,
                        color = Color(0xFF1565C0)
                    )
                }
            }
        }
    }

}

@Composable
fun FeedbackScreen(
    onBack: () -> Unit,
    modifier: Modifier = Modifier,
    viewModel: FeedbackViewModel = koinViewModel()
) {
    // The State object itself goes to FeedbackContent, which reads its value there.
    val uiState = viewModel.uiState.collectAsState()
    // Picker visibility is kept only in this composition. The picker callbacks and FeedbackContent
    // share this one holder.
    val showImagePicker = remember { mutableStateOf(false) }
    
    val keyboardController = LocalSoftwareKeyboardController.current

    // 成功对话框
    if (uiState.value.showSuccessDialog) {
        // Dismissing the dialog and confirming it pass different codes to FeedbackAction.
        // remember(viewModel) keeps each callback until the view model instance changes.
        androidx.compose.material3.AlertDialog(
            onDismissRequest = remember(viewModel) { FeedbackAction(viewModel, 1) },
            confirmButton = {
                TextButton(onClick = remember(viewModel) { FeedbackAction(viewModel, 2) }, content = FeedbackButtonContent.actionContent)
            },
            title = FeedbackButtonContent.title,
            text = FeedbackButtonContent.text
        )
    }

    // 图片选择器
    CheckUpdateDialog(
        visible = showImagePicker.value,
        onImageSelected = remember(viewModel) { { bytes: ByteArray, name: String -> selectFeedbackImage(viewModel, showImagePicker, bytes, name) } },
        onDismiss = remember { DismissLambda(showImagePicker, 13) }
    )

    // Remembered so the clickable keeps the same interaction source across recompositions.
    val interactionSource = remember { MutableInteractionSource() }

    // The whole scaffold is clickable with no indication, so a tap on empty space hides the
    // keyboard without showing a ripple.
    Scaffold(
        modifier = modifier.clickable(
            interactionSource = interactionSource,
            indication = null
        ) {
            // The controller can be null, and in that case the tap does nothing.
            keyboardController?.hide()
        },
        topBar = { MyAppBar(title = "意见反馈", canBack = true, onPressedBack = onBack) },
        containerColor = Color(0xFFF5F5F5),
        content = { padding -> FeedbackContent(padding, uiState, viewModel, showImagePicker) }
    )
}

/** Keeps the picked image for the next submit (ui.compose.RechargeMessageSink kind 5); draws nothing. */
fun selectFeedbackImage(viewModel: FeedbackViewModel, onImageSelected: MutableState<Boolean>, compressedBytes: ByteArray, fileName: String) {
    // This function reads and writes viewModel.state, copying the current value so that fields not
    // named below keep their values.
    val flow = viewModel.state
    // uploadedImageUrl is cleared so that a URL from an earlier image is not kept alongside the
    // new bytes.
    flow.value = flow.value.copy(
        selectedImageBytes = compressedBytes,
        selectedImageName = fileName,
        uploadedImageUrl = null
    )
    // Setting the shared flag to false hides the picker as soon as the image is stored.
    onImageSelected.value = false
}
