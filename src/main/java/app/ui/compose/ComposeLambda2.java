/*
 * Holds the arguments for one of nine composable calls and makes that call when Compose invokes it
 * with a Composer and a flags value. Each constructor writes its parameters into four untyped
 * slots, together with the change mask and the variant, and each constructor uses its own slot
 * order. invoke() switches on the variant, casts every slot back to the type its callee needs, and
 * passes the stored mask through updateChangedFlags. The incoming flags are only unboxed and are
 * never forwarded. The variant and the slot contents must agree, because nothing checks the slots
 * until invoke() casts them.
 */
package app.ui.compose;

import androidx.compose.foundation.text.contextmenu.provider.BasicTextContextMenuProviderKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ProvidableCompositionLocal;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.compose.ui.Modifier;
import androidx.lifecycle.ViewModel;

import app.devices.ui.DeviceScreenKt;
import app.history.DrivingHistoryKt;
import app.history.DrivingHistoryUiState;
import app.login.ForgetPasswordScreenKt;
import app.login.ForgetPasswordViewModel;
import app.login.LoginViewModel2;
import app.login.RegisterScreenKt;
import app.payment.RechargeHistoryScreenKt;
import app.payment.RechargeHistoryUiState;
import com.dalrelor.ztsj.zentovr.domain.model.Device;
import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function5;
import org.jetbrains.compose.resources.DrawableResource;

public final class ComposeLambda2 implements Function2 {
    // Selects which composable call invoke() dispatches to.
    public final int variant;
    public final Object arg2;
    public final Object arg1;
    public final Object arg3;
    public final Object arg4;
    /**
     * Change mask saved when the call was set up. Every branch of invoke() uses this value with
     * bit 0 set, never the flags it receives.
     */
    public final int changed;

    /**
     * Always variant 7; the four values are later passed unchanged to
     * ProvideBasicTextContextMenu together with changed.
     */
    public ComposeLambda2(Modifier arg2, ProvidableCompositionLocal arg1, Function5 arg3, Function2 arg4, int changed) {
        this.variant = 7;
        this.arg2 = arg2;
        this.arg1 = arg1;
        this.arg3 = arg3;
        this.arg4 = arg4;
        this.changed = changed;
    }

    /**
     * Generic form whose parameter order is arg1, arg3, arg4, arg2, so the fourth argument lands
     * in arg2. It suits case 0 and the default branch, whose slots need only loose types here.
     */
    public ComposeLambda2(Function arg1, Object arg3, Object arg4, Object arg2, int changed, int variant) {
        this.variant = variant;
        this.arg1 = arg1;
        this.arg3 = arg3;
        this.arg4 = arg4;
        this.arg2 = arg2;
        this.changed = changed;
    }

    /**
     * Variant 4: the slot order matches DeviceCard's argument order, which is the Device, the two
     * callbacks, then the Modifier.
     */
    public ComposeLambda2(Device arg4, Function0 arg1, Function0 arg3, Modifier arg2, int changed) {
        this.variant = 4;
        this.arg4 = arg4;
        this.arg1 = arg1;
        this.arg3 = arg3;
        this.arg2 = arg2;
        this.changed = changed;
    }

    /**
     * Variants 5 and 6 share this shape. arg4 holds the UI state, which case 5 casts to
     * DrivingHistoryUiState and case 6 to RechargeHistoryUiState, so the variant chosen must match
     * the state object passed in.
     */
    public ComposeLambda2(Object arg4, Function0 arg1, Function1 arg2, Function0 arg3, int changed, int variant) {
        this.variant = variant;
        this.arg4 = arg4;
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.arg3 = arg3;
        this.changed = changed;
    }

    /**
     * Variants 2 and 3: case 2 casts arg4 to ForgetPasswordViewModel and case 3 casts it to
     * LoginViewModel2. Pairing a variant with the other kind of ViewModel is accepted here but
     * throws ClassCastException in invoke().
     */
    public ComposeLambda2(Function0 arg1, Function0 arg3, Modifier arg2, ViewModel arg4, int changed, int variant) {
        this.variant = variant;
        this.arg1 = arg1;
        this.arg3 = arg3;
        this.arg2 = arg2;
        this.arg4 = arg4;
        this.changed = changed;
    }

    /**
     * Variant 1: stores the values so that invoke() hands them to ProfileShortcutItem as drawable,
     * string, callback, Modifier.
     */
    public ComposeLambda2(DrawableResource arg3, String arg4, Function0 arg1, Modifier arg2, int changed) {
        this.variant = 1;
        this.arg3 = arg3;
        this.arg4 = arg4;
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.changed = changed;
    }

    /**
     * The second argument is cast to Integer, then getClass() or intValue() is called on it and
     * the result discarded. This throws on null or on a non-Integer but has no other effect. Every
     * branch returns Unit.INSTANCE.
     */
    @Override
    public final Object invoke(Object composerArg, Object flags) {
        // Any variant outside 0 to 7 falls to the default branch, which requires arg1 to be a
        // ComposableLambdaImpl.
        switch (variant) {
            case 0: {
                Function0 arg1 = (Function0) this.arg1;
                Function0 arg3 = (Function0) this.arg3;
                Function0 arg4 = (Function0) this.arg4;
                Modifier arg2 = (Modifier) this.arg2;
                Composer composer = (Composer) composerArg;
                ((Integer) flags).getClass();
                // The 1 is ORed in before conversion. With changed equal to 4, updateChangedFlags
                // receives 5.
                BalanceComponentsKt.BalanceActionButtons(arg1, arg3, arg4, arg2, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return Unit.INSTANCE;
            }

            case 1: {
                DrawableResource arg3 = (DrawableResource) this.arg3;
                String arg4 = (String) this.arg4;
                Function0 arg1 = (Function0) this.arg1;
                Modifier arg2 = (Modifier) this.arg2;
                Composer composer = (Composer) composerArg;
                ((Integer) flags).getClass();
                ProfileShortcutItemKt.ProfileShortcutItem(arg3, arg4, arg1, arg2, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return Unit.INSTANCE;
            }

            case 2: {
                Function0 arg1 = (Function0) this.arg1;
                Function0 arg3 = (Function0) this.arg3;
                Modifier arg2 = (Modifier) this.arg2;
                ForgetPasswordViewModel arg4 = (ForgetPasswordViewModel) this.arg4;
                Composer composer = (Composer) composerArg;
                ((Integer) flags).getClass();
                ForgetPasswordScreenKt.ForgetPasswordScreen(arg1, arg3, arg2, arg4, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1), 0);
                return Unit.INSTANCE;
            }

            case 3: {
                Function0 arg1 = (Function0) this.arg1;
                Function0 arg3 = (Function0) this.arg3;
                Modifier arg2 = (Modifier) this.arg2;
                LoginViewModel2 arg4 = (LoginViewModel2) this.arg4;
                Composer composer = (Composer) composerArg;
                ((Integer) flags).getClass();
                RegisterScreenKt.RegisterScreen(arg1, arg3, arg2, arg4, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1), 0);
                return Unit.INSTANCE;
            }

            case 4: {
                Device arg4 = (Device) this.arg4;
                Function0 arg1 = (Function0) this.arg1;
                Function0 arg3 = (Function0) this.arg3;
                Modifier arg2 = (Modifier) this.arg2;
                Composer composer = (Composer) composerArg;
                ((Integer) flags).getClass();
                DeviceScreenKt.DeviceCard(arg4, arg1, arg3, arg2, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1), 0);
                return Unit.INSTANCE;
            }

            case 5: {
                DrivingHistoryUiState arg4 = (DrivingHistoryUiState) this.arg4;
                Function0 arg1 = (Function0) this.arg1;
                Function1 arg2 = (Function1) this.arg2;
                Function0 arg3 = (Function0) this.arg3;
                Composer composer = (Composer) composerArg;
                ((Integer) flags).intValue();
                DrivingHistoryKt.DrivingHistoryContent(arg4, arg1, arg2, arg3, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return Unit.INSTANCE;
            }

            case 6: {
                RechargeHistoryUiState arg4 = (RechargeHistoryUiState) this.arg4;
                Function0 arg1 = (Function0) this.arg1;
                Function1 arg2 = (Function1) this.arg2;
                Function0 arg3 = (Function0) this.arg3;
                Composer composer = (Composer) composerArg;
                ((Integer) flags).intValue();
                RechargeHistoryScreenKt.RechargeHistoryContent(arg4, arg1, arg2, arg3, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return Unit.INSTANCE;
            }

            case 7: {
                Modifier arg2 = (Modifier) this.arg2;
                ProvidableCompositionLocal arg1 = (ProvidableCompositionLocal) this.arg1;
                Function5 arg3 = (Function5) this.arg3;
                Function2 arg4 = (Function2) this.arg4;
                Composer composer = (Composer) composerArg;
                ((Integer) flags).getClass();
                BasicTextContextMenuProviderKt.ProvideBasicTextContextMenu(arg2, arg1, arg3, arg4, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return Unit.INSTANCE;
            }

            default: {
                ComposableLambdaImpl arg1 = (ComposableLambdaImpl) this.arg1;
                Composer composer = (Composer) composerArg;
                ((Integer) flags).getClass();
                // Here the 1 is ORed in after conversion instead. With changed equal to 4,
                // updateChangedFlags receives 4 and bit 0 is then set on its result. The slots go
                // out as arg3, arg4, arg2; with the generic constructor these are its second,
                // third and fourth arguments in order.
                arg1.invoke(this.arg3, this.arg4, this.arg2, composer, RecomposeScopeImplKt.updateChangedFlags(changed) | 1);
                return Unit.INSTANCE;
            }
        }
    }
}
