package app.profile

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import app.ui.compose.TextSubmitAction
import com.dalrelor.ztsj.zentovr.domain.model.User

/** 兑换码: blank input is ignored (TextSubmitAction kind 1). */
@Composable
fun RedeemCodeDialog(onDismiss: () -> Unit, onSubmit: (String) -> Any?) {
    val code = remember { mutableStateOf<String?>("") }
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text("兑换码兑换") },
        text = {
            OutlinedTextField(
                value = code.value ?: "",
                onValueChange = { code.value = it.trim() },
                label = RedeemDialogTexts.codeLabel,
                singleLine = true
            )
        },
        confirmButton = { TextButton(onClick = remember { TextSubmitAction(1, code) { onSubmit(it); onDismiss() } }) { Text("兑换") } },
        dismissButton = { TextButton(onClick = onDismiss) { Text("取消") } }
    )
}

/** 修改昵称: saves a copy of the user with the new name. */
@Composable
fun EditProfileDialog(user: User, onDismiss: () -> Unit, onSave: (User) -> Unit) {
    val name: MutableState<String?> = remember { mutableStateOf(user.username) }
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text("编辑资料") },
        text = {
            OutlinedTextField(
                value = name.value ?: "",
                onValueChange = { name.value = it },
                label = RedeemDialogTexts.nameLabel,
                singleLine = true
            )
        },
        confirmButton = { TextButton(onClick = remember { TextSubmitAction(1, name) { onSave(user.copy(username = it)); onDismiss() } }) { Text("保存") } },
        dismissButton = { TextButton(onClick = onDismiss) { Text("取消") } }
    )
}
