package app.devices.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ElevatedCard
import androidx.compose.material3.FilterChip
import androidx.compose.material3.FilterChipDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import app.theme.AppColors
import app.device.PackageCardContent
import app.ui.compose.ZoneListItem
import com.dalrelor.ztsj.zentovr.domain.model.BigZone
import com.dalrelor.ztsj.zentovr.domain.model.Device
import com.dalrelor.ztsj.zentovr.domain.model.DevicePackage
import com.dalrelor.ztsj.zentovr.domain.model.FeedbackReason
import presentation.feedback.FeedbackLambda
import presentation.feedback.FeedbackUiState
import presentation.feedback.ReasonLabelContent
import ui.control.DeviceStatusClickAction

/**
 * Lazy list item content; [kind] picks the row type:
 * 0 devices, 1 feedback reasons, 2 zones, anything else device packages.
 */
class DeviceListItemContent(
    private val items: List<Any>,
    private val callback: Any?,
    private val extra: Any?,
    private val kind: Int
) : @Composable (LazyItemScope, Int) -> Unit {

    /**
     * Fixes kind at 3, which reaches the package branch: callback becomes the click handler and
     * extra the selected package, which may be null.
     */
    constructor(
        items: List<Any>,
        selectedPackage: DevicePackage?,
        onPackageClick: (DevicePackage) -> Unit
    ) : this(items, onPackageClick, selectedPackage, 3)

    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        // callback and extra change meaning with kind; if items or extra do not match the kind,
        // the casts below throw ClassCastException. index must lie within items.
        when (kind) {
            0 -> {
                val device = items[index] as Device
                // callback handles the status click (action kind 1) and extra handles selection
                // (action kind 2).
                DeviceCard(
                    device = device,
                    onStatusClick = DeviceStatusClickAction(
                        kind = 1,
                        onSelect = @Suppress("UNCHECKED_CAST") (callback as (Device) -> Unit),
                        device = device
                    ),
                    onSelect = DeviceStatusClickAction(
                        kind = 2,
                        onSelect = @Suppress("UNCHECKED_CAST") (extra as (Device) -> Unit),
                        device = device
                    ),
                    null
                )
            }
            1 -> {
                val reason = items[index] as FeedbackReason
                // Reading the State during composition makes this chip recompose when the selected
                // reason changes.
                val uiState by @Suppress("UNCHECKED_CAST") (extra as State<FeedbackUiState>)
                // Matching is by id, so a null selectedReason leaves every chip unselected.
                FilterChip(
                    selected = uiState.selectedReason?.id == reason.id,
                    onClick = FeedbackLambda(kind = 0, target = callback, argument = reason),
                    label = ReasonLabelContent(reason = reason),
                    colors = FilterChipDefaults.filterChipColors(
                        selectedContainerColor = AppColors.primary.copy(alpha = 0.1f),
                        selectedLabelColor = AppColors.primary
                    )
                )
            }
            2 -> {
                ZoneListItem(items[index] as BigZone, callback, extra)
            }
            else -> {
                val devicePackage = items[index] as DevicePackage
                // A null extra means no package is selected, so every card uses the surface color.
                ElevatedCard(
                    modifier = Modifier.fillMaxWidth().clickable(
                        onClick = FeedbackLambda(kind = 3, target = callback, argument = devicePackage)
                    ),
                    colors = CardDefaults.elevatedCardColors(
                        containerColor = if ((extra as DevicePackage?)?.id == devicePackage.id) {
                            MaterialTheme.colorScheme.primaryContainer
                        } else {
                            MaterialTheme.colorScheme.surface
                        }
                    ),
                    content = PackageCardContent(devicePackage = devicePackage)
                )
            }
        }
    }
}
