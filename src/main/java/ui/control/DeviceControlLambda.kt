/*
 * Renders a landscape package panel and exposes it as a two-argument function object that is
 * called with a Composer and an Int. The private constructor keeps every captured value as Any?,
 * and the public constructor fixes kind to 0. invoke forwards to landscapeContent, which draws
 * LandscapePackagePanel. The panel casts the stored fields back to their real types and picks both
 * the text and the click target. ButtonLabel repeats the same trimmed low-balance check, so the
 * button's word and its callback always match.
 */
package ui.control

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.AppColors
import com.dalrelor.ztsj.zentovr.domain.model.DevicePackage

/**
 * 从 Composable 函数中提取的 lambda 类。
 */
class DeviceControlLambda private constructor(
    private val kind: Int,
    private val disabled: Boolean,
    private val label: Any?,
    private val action: Any?,
    private val fallbackAction: Any?,
    private val payload: Any?,
) : Function2<Any?, Any?, Any?> {

    /**
     * LandscapeControlInterface 中的套餐面板。
     *
     * 捕获参数：
     * - label: 错误提示文本，为 null 时不显示
     * - action: 提示为“电池余额不足”时按钮的点击回调
     * - fallbackAction: 其他情况下按钮的点击回调
     * - disabled: 为 true 时禁用按钮
     * - payload: 选中的套餐
     */
    constructor(label: String?, action: () -> Unit, fallbackAction: () -> Unit, disabled: Boolean, payload: DevicePackage?) : this(kind = 0, disabled = disabled, label = label, action = action, fallbackAction = fallbackAction, payload = payload)

    // 编译后的 Composable lambda 以 (Composer, Int) 形式调用
    @Suppress("UNCHECKED_CAST")
    private val landscapeContent = (@Composable { LandscapePackagePanel() }) as (Composer, Int) -> Unit

    /**
     * Draws a package summary, an optional red error line and a 160 by 48 dp pill button. The
     * fields are cast on every recomposition, so a label that is not a String, or a callback that
     * is not () -> Unit, throws ClassCastException here.
     */
    @Suppress("UNCHECKED_CAST")
    @Composable
    internal fun LandscapePackagePanel() {
        // Both casts are nullable: a null label means no error line, and a null payload gives the
        // 未选择套餐 text.
        val errorMessage = label as String?
        val selectedPackage = payload as DevicePackage?
        Column(
            modifier = Modifier.padding(24.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Example: a package named X of type "energy" with 30 minutes and price 5 shows
            // 套餐：X（30分钟，能量5）. Any other type value prints 电池 before the price instead.
            Text(
                text = if (selectedPackage != null) {
                    "套餐：" + selectedPackage.name + "（" + selectedPackage.minutes + "分钟，" +
                        (if (selectedPackage.type == "energy") "能量" else "电池") + selectedPackage.price + "）"
                } else {
                    "未选择套餐"
                },
                color = Color.White.copy(alpha = 0.8f),
                fontSize = 14.sp,
                textAlign = TextAlign.Center
            )
            // The spacer and the error text are emitted together, so the extra 8 dp gap appears
            // only when there is a message.
            if (errorMessage != null) {
                Spacer(modifier = Modifier.height(8.dp))
                Text(
                    text = errorMessage,
                    color = Color(0xFFFF6B6B),
                    fontSize = 14.sp,
                    textAlign = TextAlign.Center
                )
            }
            Spacer(modifier = Modifier.height(16.dp))
            // The message is trimmed before the comparison, so " 电池余额不足 " still routes the click
            // to action. Every other message, and null, routes it to fallbackAction. When disabled
            // is true the button turns gray and ignores clicks, whichever callback was chosen.
            Button(
                onClick = if (errorMessage?.trim() == "电池余额不足") action as () -> Unit else fallbackAction as () -> Unit,
                modifier = Modifier.width(160.dp).height(48.dp),
                enabled = !disabled,
                shape = RoundedCornerShape(24.dp),
                colors = ButtonDefaults.buttonColors(
                    containerColor = AppColors.primary,
                    disabledContainerColor = Color.Gray
                )
            ) {
                // Passing the same message lets the label use the identical check, so it reads 去充值
                // exactly when the click goes to action.
                ButtonLabel(errorMessage)
            }
        }
    }

    /**
     * Kind 0 takes (Composer, Int) and returns Unit. (The text-field handle kind of this merged
     * class called compiler-private library code and is left out.)
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        // Both arguments are unchecked casts: a first argument that is not a Composer, or a second
        // that is not an Int, throws before anything is drawn.
        landscapeContent(p1 as Composer, p2 as Int)
        // Returning Unit satisfies the Any? result type of Function2.
        return Unit
    }

}

/** The panel button's word: 去充值 for the low-balance answer, else 开始控制. */
@Composable
private fun ButtonLabel(errorMessage: String?) {
    // A null message falls through the safe call to 开始控制.
    Text(text = if (errorMessage?.trim() == "电池余额不足") "去充值" else "开始控制", color = Color.White, fontSize = 16.sp)
}
