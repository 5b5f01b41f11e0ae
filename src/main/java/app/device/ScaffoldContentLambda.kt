/*
 * Draws one package card row. The name with its consumption kind and the duration are stacked on
 * the left, and the price sits on the right. An instance wraps one DevicePackage and is invoked as
 * composable content inside a column scope.
 */
package app.device

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.dalrelor.ztsj.zentovr.domain.model.DevicePackage

/**
 * 套餐卡片内容：名称与消耗类型、时长，以及右侧的数值。
 */
class ScaffoldContentLambda(val devicePackage: DevicePackage) {
    /**
     * The operator lets callers write instance(scope) as if calling a composable function.
     */
    @Composable
    operator fun invoke(scope: ColumnScope) {
        Row (
            modifier = Modifier.fillMaxWidth().padding(16.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Weight 1 gives this column all the width left after the price, so long text cannot
            // push the price out of the row.
            Column(
                modifier = Modifier.weight(weight = 1F),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Only a type of exactly "energe" shows the energy label. Any other value,
                // including a different casing, shows the battery label.
                Text(
                    "${devicePackage.name}（消耗：${if (devicePackage.type == "energe") "能量" else "电池"}）",
                    style = MaterialTheme.typography.titleMedium
                )
                Spacer(modifier = Modifier.height(4.dp))
                Text(
                    "时长: ${devicePackage.minutes} 分钟",
                    style = MaterialTheme.typography.bodyMedium
                )
            }
            // The price appears in its plain string form, with no unit or number formatting.
            Text(
                text = "数值:${devicePackage.price}",
                style = MaterialTheme.typography.titleMedium,
                fontWeight = FontWeight.Bold
            )
        }
    }
}
