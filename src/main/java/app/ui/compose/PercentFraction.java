/*
 * Supplies a percentage as a fraction, so 75 gives 0.75. Values are not clamped, so 150 yields
 * 1.5.
 */
package app.ui.compose;

import kotlin.jvm.functions.Function0;

public final class PercentFraction implements Function0 {
    public final float percent;

    public PercentFraction(float percent) {
        this.percent = percent;
    }

    @Override
    public final Object invoke() {
        return Float.valueOf(this.percent / 100.0f);
    }
}
