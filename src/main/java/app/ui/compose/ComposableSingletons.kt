/*
 * Draws one fixed piece of UI chosen by the integer passed at construction, through the single
 * `ColumnContent` entry point so screens can hold and reuse the pieces as values. Several kinds
 * draw the same thing (7, 11 and 14; 15 and 28), so a change to one of them may need repeating in
 * its twins.
 */
package app.ui.compose

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.AppColors
import app.ui.util.ColumnContent
import ui.control.ScreenComposables
import ui.home.DialogButtons
import ui.home.DialogButtonsLambda2

/**
 * Shared static content for buttons and list items across screens; [kind] selects which one is drawn.
 */
class ComposableSingletons(private val kind: Int) : ColumnContent {
    @Composable
    override fun invoke(p1: Any?, p2: Any?, p3: Any?) {
        when(kind){
            0 -> Text(text = "不同意，退出")
            1 -> Text(text = "同意并继续")
            2 -> Text(text = "关闭", color = AppColors.accent)
            3 -> ExitDialogCancelLabel()
            4 -> ExitDialogConfirmLabel()
            5 -> Text(text = "取消")
            6 -> Text(text = "确认")
            7 -> Text(text = "返回", color = MaterialTheme.colorScheme.primary)
            8 -> Text(text = "密码登录", color = AppColors.accent)
            9 -> Text(text = "注册账号", color = AppColors.accent)
            10 -> Text(text = "忘记密码", color = AppColors.accent)
            11 -> Text(text = "返回", color = MaterialTheme.colorScheme.primary)
            12 -> Text(text = "注册账号", color = AppColors.accent)
            13 -> Text(text = "忘记密码", color = AppColors.accent)
            14 -> Text(text = "返回", color = MaterialTheme.colorScheme.primary)
            // Kinds 15 and 28 both call `reportLabel`, so restyling that helper changes both.
            15 -> reportLabel()
            16 -> Text(text = "停止控制", color = Color.White, fontSize = 12.sp)
            17 -> Text(text = "换车")
            // Draws nothing; only touches the shared content holder.
            18 -> ScreenComposables.primaryContent
            // `softWrap = false` and `maxLines = 1` keep this label on one line even when the
            // space is narrow, instead of letting it wrap.
            19 -> Text(text = "添加", color = Color.White, softWrap = false, maxLines = 1)
            20 -> Text(text = "添加")
            21 -> Text(text = "驾驶")
            22 -> Text(text = "添加设备")
            // The Box fills the available width, adds 24dp of vertical padding and centres its
            // text, so the hint sits in a row of its own.
            23 -> Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 24.dp),
                contentAlignment = Alignment.Center
            ) {
                Text(text = "没有更多数据", color = AppColors.hint)
            }
            24 -> Text(text = "确定")
            25 -> feedbackTitle()
            26 -> DialogButtons()
            27 -> DialogButtonsLambda2()
            28 -> reportLabel()
            else -> Text("玩家攻略", fontSize = 10.sp, lineHeight = 10.sp)
        }
    }

    @Composable
    private fun reportLabel(){
        Text("⚠️举报", fontSize = 14.sp)
    }

    @Composable
    private fun feedbackTitle(){
        Text(
            text = "反馈记录",
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold,
            modifier = Modifier.padding(vertical = 8.dp)
        )
    }


}
