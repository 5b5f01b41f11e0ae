/*
 * Supplies decoration content for text fields, chosen by a fixed index. The index picks one branch
 * of a when. Most branches overlay a placeholder hint on the field passed in and then draw that
 * field. An index with no branch builds its own full-width row holding an icon and a nested text
 * field bound to the same state. The shared MutableState is read on every composition to decide
 * whether the hint shows, so typing hides it on the next recomposition.
 */
package app.login

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.AppColors

/**
 * Decoration content for the auth screens' text fields. Indices 0..11 draw a hint over the
 * inner text field while [inputState] is empty; any other index draws the invite-code row.
 */
class AuthHintLambda(
    val inputState: MutableState<String>,
    val caseIndex: Int
) {
    /**
     * Because invoke is an operator taking one argument, an instance can be called like a
     * function, for example as a BasicTextField decorationBox that hands it the field's inner
     * content.
     */
    @Composable
    operator fun invoke(
        innerTextField: Any?
    ) {
        // Each numbered branch ends with return, so only indices outside 0..11 reach the Row
        // below; caseIndex 12 or -1, for example, skips every branch.
        when (caseIndex) {
            0 -> {
                // The parameter is typed Any?, so this cast is the only check on it; a null or
                // non-function argument fails here rather than where the caller passed it.
                val inner = innerTextField as @Composable () -> Unit
                // Reading inputState.value here subscribes this composable to that state, and the
                // hint is emitted only at length 0, so a single typed character removes it on the
                // next recomposition.
                if (inputState.value.length == 0) {
                    Text("新密码", color = AppColors.hint, fontSize = 14.sp)
                }
                // inner() runs whatever the text is, so the editable field is always present; only
                // the hint is conditional.
                inner()
                return
            }
            1 -> {
                val inner = innerTextField as @Composable () -> Unit
                if (inputState.value.length == 0) {
                    Text("验证码", color = AppColors.hint, fontSize = 14.sp)
                }
                inner()
                return
            }
            2 -> {
                val inner = innerTextField as @Composable () -> Unit
                if (inputState.value.length == 0) {
                    Text("请输入手机号", color = AppColors.hint, fontSize = 14.sp)
                }
                inner()
                return
            }
            3 -> {
                val inner = innerTextField as @Composable () -> Unit
                if (inputState.value.length == 0) {
                    Text("请输入验证码", color = AppColors.hint, fontSize = 14.sp)
                }
                inner()
                return
            }
            4 -> {
                val inner = innerTextField as @Composable () -> Unit
                if (inputState.value.length == 0) {
                    Text("请输入手机号", color = AppColors.hint, fontSize = 14.sp)
                }
                inner()
                return
            }
            5 -> {
                val inner = innerTextField as @Composable () -> Unit
                if (inputState.value.length == 0) {
                    Text("请输入手机号", color = AppColors.hint, fontSize = 14.sp)
                }
                inner()
                return
            }
            6 -> {
                val inner = innerTextField as @Composable () -> Unit
                if (inputState.value.length == 0) {
                    Text("请输入密码", color = AppColors.hint, fontSize = 14.sp)
                }
                inner()
                return
            }
            7 -> {
                val inner = innerTextField as @Composable () -> Unit
                if (inputState.value.length == 0) {
                    Text("请输入手机号", color = AppColors.hint, fontSize = 14.sp)
                }
                inner()
                return
            }
            8 -> {
                val inner = innerTextField as @Composable () -> Unit
                if (inputState.value.length == 0) {
                    Text("设置密码", color = AppColors.hint, fontSize = 14.sp)
                }
                inner()
                return
            }
            9 -> {
                val inner = innerTextField as @Composable () -> Unit
                if (inputState.value.length == 0) {
                    Text("用户名（非必填）", color = AppColors.hint, fontSize = 14.sp)
                }
                inner()
                return
            }
            10 -> {
                val inner = innerTextField as @Composable () -> Unit
                if (inputState.value.length == 0) {
                    Text("验证码", color = AppColors.hint, fontSize = 14.sp)
                }
                inner()
                return
            }
            11 -> {
                val inner = innerTextField as @Composable () -> Unit
                if (inputState.value.length == 0) {
                    Text("邀请码（非必填）", color = AppColors.hint, fontSize = 14.sp)
                }
                inner()
                return
            }
        }
        // The fallback layout is a 56 dp tall row that fills the width with 12 dp side padding,
        // with its children centred vertically and packed from the start.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(56.dp)
                .padding(horizontal = 12.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            Text("🎟️", color = AppColors.iconTint, fontSize = 18.sp)
            // This spacer puts a fixed 12 dp gap between the icon and the field.
            Spacer(Modifier.width(12.dp))
            // This nested field edits inputState directly, so it shares its text with anything
            // else bound to that state. weight(1f) gives it all the width left after the icon and
            // spacer. remember keeps one StateSetter instance across recompositions of this call
            // site.
            BasicTextField(
                value = inputState.value,
                onValueChange = remember { StateSetter(inputState, 2) },
                modifier = Modifier.weight(1f),
                singleLine = true,
                decorationBox = { innerField ->
                    if (inputState.value.length == 0) {
                        // The nested field's own decoration follows the same empty-text rule as
                        // the numbered branches.
                        Text("邀请码（非必填）", color = AppColors.hint, fontSize = 14.sp)
                    }
                    innerField()
                }
            )
        }
    }
}
