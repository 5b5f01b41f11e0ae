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
fun RedeemCodeDialog(onDismiss: () -> Unit, onSubmit: (String) -> Any?) =
    TextFieldDialog("兑换码兑换", RedeemDialogTexts.codeLabel, "", "兑换", onDismiss, { it.trim() }, onSubmit)

/** 修改昵称: saves a copy of the user with the new name. */
@Composable
fun EditProfileDialog(user: User, onDismiss: () -> Unit, onSave: (User) -> Unit) =
    TextFieldDialog("编辑资料", RedeemDialogTexts.nameLabel, user.username, "保存", onDismiss, { it }) { onSave(user.copy(username = it)) }

/**
 * The one-field dialog of both: the field starts at [initial] and keeps [onChange] of what is typed;
 * [confirm] hands a non-blank value to [onValue] and closes the dialog.
 */
@Composable
private fun TextFieldDialog(
    title: String,
    label: @Composable () -> Unit,
    initial: String?,
    confirm: String,
    onDismiss: () -> Unit,
    onChange: (String) -> String,
    onValue: (String) -> Any?,
) {
    val text: MutableState<String?> = remember { mutableStateOf(initial) }
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(title) },
        text = {
            OutlinedTextField(
                value = text.value ?: "",
                onValueChange = { text.value = onChange(it) },
                label = label,
                singleLine = true
            )
        },
        confirmButton = { TextButton(onClick = remember { TextSubmitAction(1, text) { onValue(it); onDismiss() } }) { Text(confirm) } },
        dismissButton = { TextButton(onClick = onDismiss) { Text("取消") } }
    )
}
