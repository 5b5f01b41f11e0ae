/*
 * Holds the arguments for one of five composable calls, chosen by variant, and makes that call
 * when invoked with a Composer and a flags value. Variants 0 to 2 take no notice of the incoming
 * flags. They pass the stored mask, with bit 0 set, through updateChangedFlags and return Unit.
 * Variant 3, and any value above it, hands the stored mask and the incoming flags as separate
 * arguments to a helper and returns that helper's result.
 */
package app.ui.compose;

import androidx.compose.animation.core.FiniteAnimationSpec;
import androidx.compose.animation.core.Transition;
import androidx.compose.animation.core.TransitionKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.ContentScale;

import app.settings.SettingsScreenKt;
import app.settings.SettingsViewModel;
import app.ui.image.ImageSource;
import app.ui.image.ImageView2;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ContentLambda2 implements Function2 {
    // Selects which composable call invoke() dispatches to.
    public final int variant;
    /**
     * Holds a Modifier only for variants 0 to 2. Variant 3 casts it to FiniteAnimationSpec, and
     * the default branch forwards it untyped.
     */
    public final Object modifier;
    public final Object arg1;
    public final Object arg2;
    public final Object arg3;
    public final Object arg4;
    public final int changed;

    /**
     * Variant 1: the arguments reach ImageContent in the same order they arrive here.
     */
    public ContentLambda2(Modifier modifier, ImageSource imageSource, String description, Alignment alignment, ContentScale contentScale, int changed) {
        this.variant = 1;
        this.modifier = modifier;
        this.arg1 = imageSource;
        this.arg2 = description;
        this.arg3 = alignment;
        this.arg4 = contentScale;
        this.changed = changed;
    }

    /**
     * The only constructor that takes a variant, so variants 0, 3 and the default branch are all
     * built here. The first four arguments go to arg2, arg1, arg3 and arg4. For variant 0 that
     * makes the first argument ProfileTextItem's title, the second the subtitle, the third the
     * value and the fourth the click callback.
     */
    public ContentLambda2(Object arg2, Object arg1, Object arg3, Object arg4, Object modifier, int changed, int variant) {
        this.variant = variant;
        this.arg2 = arg2;
        this.arg1 = arg1;
        this.arg3 = arg3;
        this.arg4 = arg4;
        this.modifier = modifier;
        this.changed = changed;
    }

    /**
     * Variant 2: the actions are spread over arg4, arg2 and arg1 and read back from the same
     * slots, so SettingsScreen gets them in this constructor's order.
     */
    public ContentLambda2(Function0 firstAction, Function0 secondAction, Function0 thirdAction, Modifier modifier, SettingsViewModel settingsViewModel, int changed) {
        this.variant = 2;
        this.arg4 = firstAction;
        this.arg2 = secondAction;
        this.arg1 = thirdAction;
        this.modifier = modifier;
        this.arg3 = settingsViewModel;
        this.changed = changed;
    }

    /**
     * Variants 0 to 2 only check the flags with getClass(). Variant 3 and the default branch unbox
     * the flags and forward them.
     */
    @Override
    public final Object invoke(Object composerArg, Object flags) {
        switch (variant) {
            case 0: {
                String title = (String) this.arg2;
                String subtitle = (String) this.arg1;
                String value = (String) this.arg3;
                Function0 onClick = (Function0) this.arg4;
                Modifier modifier = (Modifier) this.modifier;
                Composer composer = (Composer) composerArg;
                ((Integer) flags).getClass();
                // With changed equal to 2, the mask given to ProfileTextItem is derived from 3.
                ProfileItemKt.ProfileTextItem(title, subtitle, value, onClick, modifier, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            }
            case 1: {
                Modifier modifier = (Modifier) this.modifier;
                ImageSource imageSource = (ImageSource) this.arg1;
                String description = (String) this.arg2;
                Alignment alignment = (Alignment) this.arg3;
                ContentScale contentScale = (ContentScale) this.arg4;
                Composer composer = (Composer) composerArg;
                ((Integer) flags).getClass();
                ImageView2.ImageContent(modifier, imageSource, description, alignment, contentScale, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            }
            case 2: {
                Function0 firstAction = (Function0) this.arg4;
                Function0 secondAction = (Function0) this.arg2;
                Function0 thirdAction = (Function0) this.arg1;
                Modifier modifier = (Modifier) this.modifier;
                SettingsViewModel settingsViewModel = (SettingsViewModel) this.arg3;
                Composer composer = (Composer) composerArg;
                ((Integer) flags).getClass();
                SettingsScreenKt.SettingsScreen(firstAction, secondAction, thirdAction, modifier, settingsViewModel, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            }
            case 3: {
                Transition transition = (Transition) this.arg2;
                Transition.TransitionAnimationState transitionAnimationState = (Transition.TransitionAnimationState) this.arg1;
                FiniteAnimationSpec finiteAnimationSpec = (FiniteAnimationSpec) this.modifier;
                Composer composer = (Composer) composerArg;
                int intValue = (Integer) flags;
                // The result is returned as is, not replaced by Unit.
                return TransitionKt.i(transition, transitionAnimationState, this.arg3, this.arg4, finiteAnimationSpec, this.changed, composer, intValue);
            }
            default: {
                ComposableLambdaImpl composableLambdaImpl = (ComposableLambdaImpl) this.arg2;
                Composer composer = (Composer) composerArg;
                int intValue = (Integer) flags;
                // arg2 must be a ComposableLambdaImpl. The other four slots are forwarded without
                // casts.
                return ComposableLambdaImpl.o(composableLambdaImpl, this.arg1, this.arg3, this.arg4, this.modifier, this.changed, composer, intValue);
            }
        }
    }
}
