/*
 * Draws one registration input row, picked by an integer type: type 0 gives a phone-number field
 * with a phone keyboard, and any other value gives an optional free-text field. Both rows read and
 * write the same caller-owned MutableState passed as phone. Each edit goes to a callback built by
 * InputFieldListener from the view model, that state and a field tag (0 or 2). The placeholder
 * shows only while the state is empty.
 */
package app.login

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.AppColors

@Composable
internal fun RegisterInputRow(viewModel: LoginViewModel2, phone: MutableState<String>, authInputRowType: Int) {
    // Only 0 picks the phone row; every other value, negative ones included, falls through to the
    // else row.
    when (authInputRowType) {
        // The onValueChange callback below is remembered with the view model as its only key, so
        // passing a new phone state object alone does not rebuild it.
        0 -> Row(
            modifier = Modifier.fillMaxWidth().height(56.dp).padding(horizontal = 12.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(text = "📱", color = AppColors.textPrimary, fontSize = 18.sp)
            Spacer(modifier = Modifier.width(12.dp))
            // 手机输入采用手机键盘
            BasicTextField(
                value = phone.value,
                onValueChange = remember(viewModel) { InputFieldListener(viewModel, phone, 0) },
                modifier = Modifier.weight(1f),
                singleLine = true,
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Phone),
                decorationBox = { inner ->
                    Box(modifier = Modifier.fillMaxWidth()) {
                        // The hint sits under the inner field in the same Box, so "" shows it and
                        // any typed character, e.g. "1", hides it.
                        if (phone.value.isEmpty()) Text("请输入手机号", color = AppColors.hint, fontSize = 14.sp)
                        // inner() must be called for the editable text and cursor to appear,
                        // because the decoration box only wraps it.
                        inner()
                    }
                }
            )
        }
        else -> Row(
            modifier = Modifier.fillMaxWidth().height(56.dp).padding(horizontal = 12.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(text = "👤", color = AppColors.textPrimary, fontSize = 18.sp)
            Spacer(modifier = Modifier.width(12.dp))
            // This field uses the same state as the phone row but sets no keyboard type, so the
            // default keyboard is used, and its listener gets tag 2 instead of 0.
            BasicTextField(
                value = phone.value,
                onValueChange = remember(viewModel) { InputFieldListener(viewModel, phone, 2) },
                modifier = Modifier.weight(1f),
                singleLine = true,
                decorationBox = { inner ->
                    Box(modifier = Modifier.fillMaxWidth()) {
                        if (phone.value.isEmpty()) Text("人工填写（选填）", color = AppColors.hint, fontSize = 14.sp)
                        inner()
                    }
                }
            )
        }
    }
}
