/*
 * Runs one of three unrelated two-argument functions chosen by an integer tag. Tag 0 is composable
 * content for a navigation item: a centred, full-width column holding the destination's icon, a
 * small spacer and its label, with flag choosing the label's weight and colour. Tags 1 and any
 * other value forward the stored arg, the flag and both call arguments to retry or
 * coroutine-context helpers.
 */
package app.ui.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScopeInstance
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.columnMeasurePolicy
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.Updater
import androidx.compose.runtime.currentCompositeKeyHashCode
import androidx.compose.runtime.invalidApplier
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.materializeModifier
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.navigation.Destination
import app.ui.theme.InactiveNavColor
import io.ktor.client.plugins.HttpRequestRetryConfig
import io.ktor.client.plugins.HttpRetryDelayContext
import kotlinx.coroutines.CoroutineContextKt

/**
 * Its fields are fixed at construction; invoke casts p1 and p2 according to tag.
 */
@Suppress("UNCHECKED_CAST")
class DispatchingFunction(
    val tag: Int,
    val arg: Any?,
    val flag: Boolean,
) : (Any?, Any?) -> Any? {
    /**
     * Always produces tag 1, so the stored function is later handed to the retry delay helper.
     */
    constructor(flag: Boolean, arg: (Any?, Any?) -> Any?) : this(1, arg, flag)

    override fun invoke(p1: Any?, p2: Any?): Any? = when (tag) {
        0 -> {
            val destination = arg as Destination
            val label = destination.label
            val composer = p1 as Composer
            val changed = p2 as Int
            // The low two bits of changed decide skipping. For example, changed = 6 gives 6 and 3
            // = 2, so a skipping composer jumps to skipToGroupEnd; any other value of those bits
            // forces the body to run.
            if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                if (isTraceInProgress()) {
                    // Tracing starts only when a trace is active and is matched by traceEventEnd
                    // after the node closes.
                    traceEventStart(
                        1796114287,
                        changed,
                        -1,
                        "com.dalrelor.ztsj.zentovr.presentation.components.BottomNavItemView.<anonymous>.<anonymous> (BottomNavigationBar.kt:80)",
                    )
                }
                // Column(horizontal padding 24.dp, full width, centered) laid out as a reusable node
                val modifier = Modifier.padding(horizontal = 24.dp, vertical = 0.dp).fillMaxWidth()
                val centerHorizontally = Alignment.CenterHorizontally
                val policy = columnMeasurePolicy(Arrangement.Top, centerHorizontally)
                // This key hash is written onto the node below, but only when needed.
                val hashCode = currentCompositeKeyHashCode.hashCode()
                val localMap = composer.currentCompositionLocalMap
                val materialized = composer.materializeModifier(modifier)
                val constructor = ComposeUiNode.Constructor
                // invalidApplier is reached when no applier is attached.
                if (composer.applier == null) {
                    invalidApplier()
                }
                // Opens the column's node: a fresh node is created while inserting, and the
                // existing one is reused otherwise. endNode below must close it.
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(constructor)
                } else {
                    composer.useNode()
                }
                val setHash = D.a_2.q(ComposeUiNode.Companion, composer, policy, composer, localMap)
                // Rewrites the stored hash only on first insertion or when the remembered value
                // differs, avoiding a write on every recomposition.
                if (composer.inserting || composer.rememberedValue() != hashCode) {
                    D.a_2.w(setHash, hashCode, composer, hashCode)
                }
                Updater<ComposeUiNode>(composer).set(materialized, ComposeUiNode.SetModifier)
                Image(
                    painter = x3.o_2.b(destination.icon, composer),
                    contentDescription = label,
                    modifier = with(ColumnScopeInstance) { Modifier.weight(0.7f) },
                    contentScale = ContentScale.Fit,
                )
                Spacer(Modifier.height(2.dp))
                // When flag is true the label is SemiBold with the theme's onBackground colour;
                // otherwise it is Normal with InactiveNavColor.
                val weight = if (flag) FontWeight.SemiBold else FontWeight.Normal
                val color: Color
                if (flag) {
                    // Both branches open and close a replace group with distinct keys, keeping the
                    // composer's group structure consistent when flag flips between
                    // recompositions.
                    composer.startReplaceGroup(548555653)
                    color = MaterialTheme.colorScheme.onBackground
                    composer.endReplaceGroup()
                } else {
                    composer.startReplaceGroup(548556553)
                    composer.endReplaceGroup()
                    color = InactiveNavColor
                }
                Text(label, color = color, fontSize = 8.sp, fontWeight = weight, textAlign = TextAlign.Center)
                // Closes the node opened by startReusableNode; the two calls must stay paired.
                composer.endNode()
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            } else {
                composer.skipToGroupEnd()
            }
            Unit
        }
        // Forwards the stored flag and function together with the retry delay context and the
        // attempt number.
        1 -> HttpRequestRetryConfig.e(flag, arg as (Any?, Any?) -> Any?, p1 as HttpRetryDelayContext, p2 as Int)
        else -> CoroutineContextKt.a(arg as kotlin.jvm.internal.G_2, flag, p1 as g2.i_2, p2 as g2.g_2)
    }
}
