/*
 * Replays a controlButton call: the two images, the callback, size, color and modifier are stored,
 * and invoke passes them to the button along with the composer it is given.
 */
package ui.control;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import image.ImageSource;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class LayoutComposable implements Function2 {
    public final long color;
    public final Function1 callback;
    public final int changed;
    public final Modifier modifier;
    public final float size;
    public final ImageSource firstImage;
    public final ImageSource secondImage;

    public LayoutComposable(ImageSource firstImage, ImageSource secondImage, Function1 callback, float size, long color, Modifier modifier, int changed) {
        this.firstImage = firstImage;
        this.secondImage = secondImage;
        this.callback = callback;
        this.size = size;
        this.color = color;
        this.modifier = modifier;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerObject, Object changedObject) {
        Composer composer = (Composer) composerObject;
        ((Integer) changedObject).intValue();
        // Bit 0 is set on the saved mask before updateChangedFlags. The changed value passed to
        // invoke is unboxed but unused, so only the stored mask reaches the button.
        DeviceControlScreenKt.controlButton(this.firstImage, this.secondImage, this.callback, this.size, this.color, this.modifier, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
        return Unit.INSTANCE;
    }
}
