package app.login

import androidx.compose.runtime.MutableState

/**
 * Text field change handler. Kinds 0 and 1 accept input of at most 6 and 11
 * characters and store only its digits; any other kind stores the text as is.
 * The view model's error is cleared after every change.
 */
internal class DigitFilterHandler(
  private val onDone: ForgetPasswordViewModel,
  private val textState: MutableState<String>,
  private val kind: Int,
) : Function1<String, Unit> {
  override fun invoke(value: String) {
    when (kind) {
      0 -> {
        // The limit checks the raw input before filtering: "12a45" (5 chars) stores "1245", while
        // 7 chars leave the text unchanged; the error is cleared either way.
        if (value.length <= 6) textState.value = value.filter { it.isDigit() }
        onDone.clearError()
      }
      1 -> {
        if (value.length <= 11) textState.value = value.filter { it.isDigit() }
        onDone.clearError()
      }
      else -> {
        textState.value = value
        onDone.clearError()
      }
    }
  }
}
