/*
 * Implements the (Composer, changed) callbacks that recompose a piece of UI: kind chooses the body
 * and captured holds its one input. Most kinds rerun a screen composable with the low bit of the
 * stored flags set. That bit is the force flag that shouldExecute reads in kind 1. Kind 1 lays out
 * a padded row of elapsed time, battery, voltage, a spacer and the connection indicator, emitting
 * the row node directly through the composer. Kinds 7 to 11 pass the stored flags and the incoming
 * int as separate arguments to library helpers.
 */
package app.navigation

import androidx.compose.animation.core.InfiniteTransition
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxKt
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.rowMeasurePolicy
import androidx.compose.foundation.lazy.layout.LazySaveableStateHolderKt
import androidx.compose.foundation.text.CoreTextFieldKt
import androidx.compose.foundation.text.TextLinkScope
import androidx.compose.foundation.text.selection.TextFieldSelectionManager
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.Updater
import androidx.compose.runtime.invalidApplier
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.materializeModifier
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.cards.CardData
import app.cards.DataCard
import app.compose.ComposeOutlines
import app.control.ConnectionStatusIndicator
import app.control.batteryPercent
import app.control.formatVoltage
import app.driving.DrivingDetailItem
import app.feedback.FeedbackItemCard
import app.recharge.PaymentStatusBadge
import app.recharge.RechargeRecordItem
import app.spacing.SpacingOutlines
import com.dalrelor.ztsj.zentovr.domain.model.DrivingDetail
import com.dalrelor.ztsj.zentovr.domain.model.FeedbackItem
import com.dalrelor.ztsj.zentovr.domain.model.PaymentStatus
import com.dalrelor.ztsj.zentovr.domain.model.RealTimeConnectionStatus
import com.dalrelor.ztsj.zentovr.domain.model.RechargeRecord

/** (composer, changed) lambdas merged into one class: [kind] selects the body; [changedFlags] holds the seconds for kind 1. */
class ComposableLambda2(val captured: Any?, val changedFlags: Int, val kind: Int) : Function2<Any?, Any?, Any?> {
    /**
     * Stores status as captured and the elapsed seconds in changedFlags, so for kind 1 the flags
     * field doubles as the seconds counter.
     */
    constructor(seconds: Int, status: RealTimeConnectionStatus) : this(status, seconds, 1)

    override fun invoke(p1: Any?, p2: Any?): Any? = when (kind) {
        0 -> OnClickContent(captured as () -> Unit, p1 as Composer, updateChangedFlags(1 or changedFlags))
        1 -> {
            val status = captured as RealTimeConnectionStatus
            val composer = p1 as Composer
            val changed = p2 as Int
            // The body runs when the low two bits differ from 2 or the force bit is set. For
            // example, changed 3 always runs, while changed 2 lets the composer skip if it is able
            // to.
            if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                if (isTraceInProgress()) {
                    // The numeric key and the label only name the trace section; they do not
                    // affect the layout.
                    traceEventStart(1048710201, changed, -1, "com.dalrelor.ztsj.zentovr.presentation.screens.control.LandscapeControlInterface.<anonymous>.<anonymous> (DeviceControlScreen.kt:229)")
                }
                // Row: elapsed time, battery and voltage, then the connection indicator
                val modifier = Modifier.padding(12.dp)
                // SpaceBetween puts the first and last children at the row's edges and spreads the
                // remaining gaps evenly between the children.
                val measurePolicy = rowMeasurePolicy(Arrangement.SpaceBetween, Alignment.Top, composer, 6)
                // The key hash is read before the node starts so it can be compared with the hash
                // remembered on the node below.
                val keyHash = composer.compositeKeyHashCode.hashCode()
                val localMap = composer.currentCompositionLocalMap
                val materialized = materializeModifier(composer, modifier)
                val constructor = ComposeUiNode.Constructor
                // Emitting a node needs an applier; without one, invalidApplier throws.
                if (composer.applier == null) {
                    invalidApplier()
                }
                // A fresh node is created only while new content is being inserted; on
                // recomposition the existing node is reused.
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(constructor)
                } else {
                    composer.useNode()
                }
                val nodeComposer = Updater<ComposeUiNode>(composer).composer
                // The result is used only when the key hash has to be written.
                val setKeyHash = ComposeOutlines.setMeasurePolicyAndLocals(ComposeUiNode, nodeComposer, measurePolicy, nodeComposer, localMap)
                // The key hash is written only on first insertion or when it differs from the
                // remembered one, so an unchanged recomposition skips this update.
                if (nodeComposer.inserting || nodeComposer.rememberedValue() != keyHash) {
                    ComposeOutlines.applyCompositeKeyHash(setKeyHash, keyHash, nodeComposer, keyHash)
                }
                // Applies the modifier, including the 12 dp padding, to the emitted node.
                Updater<ComposeUiNode>(nodeComposer).set(materialized, ComposeUiNode.SetModifier)
                // The seconds come from the stored flags, as set by the secondary constructor.
                val seconds = changedFlags
                // Minutes come from integer division and the remainder is formatted separately.
                // For 125 seconds the minutes are 2, and the string "5" goes, with 2, to
                // B2.p_2.L0. The text starts with a space.
                val time = " " + seconds / 60 + ":" + B2.p_2.L0(2, (seconds % 60).toString())
                Text(time, null, Color.White, 12.sp, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 3456, 0, 131058)
                val battery = "\ud83d\udd0b ${batteryPercent(status.voltage)}%"
                Text(battery, null, Color.White, 12.sp, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 3456, 0, 131058)
                // A null voltage shows "--", so the label ends in "--V" instead of a number.
                val voltageText = status.voltage?.let { formatVoltage(it.toFloat()) } ?: "--"
                val voltage = "\u26a1 ${voltageText}V"
                Text(voltage, null, Color.White, 12.sp, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 3456, 0, 131058)
                SpacingOutlines.space(4, Modifier, composer, 6)
                ConnectionStatusIndicator(status, null, composer, 0)
                // Closes the node opened by startReusableNode. The two calls must stay paired, or
                // the composition's group structure breaks.
                composer.endNode()
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            } else {
                // When this call is skipped, the previously emitted row stays in place unchanged.
                composer.skipToGroupEnd()
            }
            Unit
        }
        // Kinds 2 to 6 each rerun the card or item composable for the captured model with the
        // forced flags, and return its result.
        2 -> DataCard(captured as CardData, p1 as Composer, updateChangedFlags(1 or changedFlags))
        3 -> DrivingDetailItem(captured as DrivingDetail, p1 as Composer, updateChangedFlags(1 or changedFlags))
        4 -> FeedbackItemCard(captured as FeedbackItem, p1 as Composer, updateChangedFlags(1 or changedFlags))
        5 -> PaymentStatusBadge(captured as PaymentStatus, p1 as Composer, updateChangedFlags(1 or changedFlags))
        6 -> RechargeRecordItem(captured as RechargeRecord, p1 as Composer, updateChangedFlags(1 or changedFlags))
        // The incoming changed mask is passed through unmodified, next to the stored flags.
        7 -> InfiniteTransition.a(captured as InfiniteTransition, changedFlags, p1 as androidx.compose.runtime.Composer, p2 as Int)
        8 -> BoxKt.a(captured as Modifier, changedFlags, p1 as androidx.compose.runtime.Composer, p2 as Int)
        9 -> LazySaveableStateHolderKt.b(captured as Function3<*, *, *, *>, changedFlags, p1 as Composer, p2 as Int)
        10 -> CoreTextFieldKt.d(captured as TextFieldSelectionManager, changedFlags, p1 as Composer, p2 as Int)
        11 -> TextLinkScope.l(captured as androidx.compose.foundation.text.TextLinkScope, changedFlags, p1 as androidx.compose.runtime.Composer, p2 as Int)
        else -> { r0.p_2.a(captured as r0.r_2, p1 as Composer, updateChangedFlags(1 or changedFlags)); Unit }
    }
}
