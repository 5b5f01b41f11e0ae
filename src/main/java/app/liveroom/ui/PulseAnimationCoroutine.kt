/*
 * Loops a scroll offset forever: snap to startPosition, wait loopDelayMs, slide linearly to
 * -endPosition, pause 250ms, then repeat until the calling coroutine is cancelled.
 */
package app.liveroom.ui

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.delay

suspend fun pulseAnimation(
    density: Density,
    animatable: Animatable<Float, AnimationVector1D>,
    loopDelayMs: Int,
    startPosition: MutableState<Float>,
    endPosition: MutableState<Float>,
    itemWidthDp: Float
) {
    // 任一位置不为正 → 停留在 0
    if (startPosition.value <= 0f || endPosition.value <= 0f) {
        animatable.snapTo(0f)
        return
    }

    val itemWidthPx = with(density) { itemWidthDp.dp.toPx() }

    // 从起点滚动到 -endPosition，每 itemWidthDp 耗时 1000ms，至少 600ms
    while (true) {
        // Both positions are read again on each pass, so changes to them take effect on the next
        // loop.
        val totalDistance = startPosition.value + endPosition.value
        val stepCount = totalDistance / itemWidthPx
        // The duration is 1000ms per item width of travel, with a floor of 600. A start of 200px
        // plus an end of 100px with 100px items gives 3 steps and 3000ms, while a 50px total gives
        // 500, raised to 600.
        val durationForTotalDistance  = (stepCount * 1000).toInt().coerceAtLeast(600)


        animatable.snapTo(startPosition.value)
        delay(loopDelayMs.toLong())
        animatable.animateTo(
            targetValue = -endPosition.value,
            animationSpec = tween(durationForTotalDistance , easing = LinearEasing)
        )

        delay(250)
    }
}
