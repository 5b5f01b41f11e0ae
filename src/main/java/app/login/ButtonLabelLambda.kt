/*
 * Draws the content of several auth-screen buttons, the login error card and the feedback submit
 * button, picking one by an integer kind and reading a single shared State. Each branch casts
 * state.value to its own screen's UI-state type, so a kind paired with the wrong state object
 * throws ClassCastException when it composes. The label redraws whenever that state changes.
 */
package app.login

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.AppColors

// Content lambdas for the auth and feedback screens' buttons and the login error card;
// `kind` selects which one is drawn, the receiver scope (RowScope / ColumnScope) is unused.
internal class ButtonLabelLambda(
    private val kind: Int,
    private val state: androidx.compose.runtime.State<Any>,
) : @Composable (Any) -> Unit {

    @Composable
    override fun invoke(p1: Any) {
        // Kinds 0 to 7 map to fixed branches; any other value, negatives included, falls to the
        // feedback branch and needs a FeedbackUiState.
        when (kind) {
            0 -> { // ForgetPasswordScreen countdown
                val s = state.value as app.login.ForgetPasswordUiState
                // A countdown of 42 shows "42" plus the wait suffix; at zero or below the request
                // label returns, so the button text reverts when the timer ends.
                val text = if (s.countdown > 0) "${s.countdown}s后可重发" else "获取验证码"
                androidx.compose.material3.Text(text, fontSize = 13.sp)
            }
            1 -> { // ForgetPasswordScreen
                val s = state.value as app.login.ForgetPasswordUiState
                androidx.compose.material3.Text(
                    text = if (s.isLoading) "修改中..." else "确 认 修 改",
                    fontSize = 14.sp
                )
            }
            2 -> { // LoginScreen
                // Kinds 2, 3 and 4 all read LoginUiState, so one login state can drive the button,
                // the resend text and the error card.
                val s = state.value as app.login.LoginUiState
                if (s.isLoading) {
                    androidx.compose.material3.Text("登录中...", fontSize = 14.sp)
                } else {
                    androidx.compose.material3.Text("登 录", fontSize = 14.sp)
                }
            }
            3 -> { // LoginScreen countdown
                val s = state.value as app.login.LoginUiState
                val text = if (s.countdown > 0) "${s.countdown}s后可重发" else "获取验证码"
                androidx.compose.material3.Text(text, fontSize = 13.sp)
            }
            4 -> { // LoginScreen error message
                val s = state.value as app.login.LoginUiState
                // errorMessage is shown as given, with no empty check, so the caller decides
                // whether to show the card at all.
                androidx.compose.material3.Text(
                    text = s.errorMessage,
                    modifier = androidx.compose.ui.Modifier.padding(12.dp),
                    color = AppColors.error,
                    fontSize = 14.sp
                )
            }
            5 -> { // PasswordLoginScreen
                // Same loading or idle pair as kind 2, but cast to PasswordLoginUiState, so the
                // two login screens cannot share one state object.
                val s = state.value as app.login.PasswordLoginUiState
                if (s.isLoading) {
                    androidx.compose.material3.Text("登录中...", fontSize = 14.sp)
                } else {
                    androidx.compose.material3.Text("登 录", fontSize = 14.sp)
                }
            }
            6 -> { // RegisterScreen
                val s = state.value as app.login.RegisterUiState
                if (s.isLoading) {
                    androidx.compose.material3.Text("注册中...", fontSize = 14.sp)
                } else {
                    androidx.compose.material3.Text("注 册", fontSize = 14.sp)
                }
            }
            7 -> { // RegisterScreen countdown
                val s = state.value as app.login.RegisterUiState
                val text = if (s.countdown > 0) "${s.countdown}s后可重发" else "获取验证码"
                androidx.compose.material3.Text(text, fontSize = 13.sp)
            }
            else -> { // FeedbackScreen
                // While isSubmitting is true, the 20dp white spinner takes the place of the text.
                if ((state.value as presentation.feedback.FeedbackUiState).isSubmitting)
                    androidx.compose.material3.CircularProgressIndicator(
                        modifier = androidx.compose.ui.Modifier.size(20.dp),
                        color = androidx.compose.ui.graphics.Color.White,
                        strokeWidth = 2.dp
                    )
                else
                    androidx.compose.material3.Text("提交反馈")
            }
        }
    }
}
