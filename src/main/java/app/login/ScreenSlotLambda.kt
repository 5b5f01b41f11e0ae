/*
 * Renders one of several small Compose pieces chosen by a fixed integer, all driven by the same
 * untyped state object. Each branch casts the state's value to the type it needs, so the caller
 * must store a Boolean for the icon kinds and a String for the text kinds. Buttons and text fields
 * pass that same state, with a code number, to DismissLambda or TextChangeLambda, which handle
 * their clicks and edits.
 */
package app.login

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Visibility
import androidx.compose.material.icons.outlined.VisibilityOff
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.device.ButtonStyles
import app.navigation.DismissLambda
import app.profile.RedeemDialogTexts
import app.settings.SettingsColors
import app.theme.AppColors

/**
 * Composable content slots that read one captured [state]: the password
 * visibility icon (kinds 0-2), the dialog text buttons (kind 3 and the
 * default), a plain text (kind 4) and the single-line text field dialog
 * bodies (kinds 5 and 6). [kind] selects which one is shown.
 */
public class ScreenSlotLambda(private val state: MutableState<Any?>, private val kind: Int) {
  /**
   * Must be called from a composition; kind never changes for an instance, so every recomposition
   * takes the same branch.
   */
  @Composable
  public operator fun invoke() {
    when (kind) {
      // Throws ClassCastException if the value is null or not a Boolean; true shows the
      // VisibilityOff icon with the hide-password description.
      0 -> Icon(
          imageVector = if (state.value as Boolean) Icons.Outlined.VisibilityOff else Icons.Outlined.Visibility,
          contentDescription = if (state.value as Boolean) "隐藏密码" else "显示密码",
          tint = AppColors.iconTint,
        )
      // Identical output to kind 0.
      1 -> Icon(
          imageVector = if (state.value as Boolean) Icons.Outlined.VisibilityOff else Icons.Outlined.Visibility,
          contentDescription = if (state.value as Boolean) "隐藏密码" else "显示密码",
          tint = AppColors.iconTint,
        )
      2 -> Icon(
          imageVector = if (state.value as Boolean) Icons.Outlined.VisibilityOff else Icons.Outlined.Visibility,
          contentDescription = if (state.value as Boolean) "隐藏密码" else "显示密码",
          tint = AppColors.iconTint,
        )
      // The unkeyed remember builds the click handler on first composition and reuses it on every
      // recomposition.
      3 -> TextButton(onClick = remember { DismissLambda(state, 22) }, content = ButtonStyles.confirmContent)
      // Requires a String value; null fails the cast.
      4 -> Text(text = state.value as String)
      5 -> Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
          // The field shows the stored String and only changes on screen when the change handler
          // writes a new value back into state.
          OutlinedTextField(
            value = state.value as String,
            onValueChange = remember { TextChangeLambda(state, 7) },
            label = RedeemDialogTexts.codeLabel,
            singleLine = true,
          )
          // Fixed hint shown under the field at 12 sp.
          Text(
            text = "提交后将立即尝试兑换积分",
            color = AppColors.hint,
            fontSize = 12.sp,
          )
        }
      6 -> Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
          // Unlike kind 5, remember is keyed on state, so passing a different state object builds
          // a new handler.
          OutlinedTextField(
            value = state.value as String,
            onValueChange = remember(state) { TextChangeLambda(state, 6) },
            label = RedeemDialogTexts.nameLabel,
            singleLine = true,
          )
        }
      else -> TextButton(onClick = remember { DismissLambda(state, 28) }, content = SettingsColors.resetContent)
    }
  }
}
