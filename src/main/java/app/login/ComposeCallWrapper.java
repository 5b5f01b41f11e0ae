/*
 * Replays a stored composable call when invoked with a composer and an int. The constructor
 * captures a target lambda, six arguments and a changed-flags value, and the variant decides how
 * they are unpacked. Variant 0 casts the captured values to five callbacks, a modifier and a login
 * view model, then calls the login screen directly. Any other variant treats the target as a
 * composable lambda instance and passes the six arguments through unchanged. Both paths build
 * their flags from the stored value rather than the one passed in, and both return Unit.
 */
package app.login;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.compose.ui.Modifier;

import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ComposeCallWrapper implements Function2 {
    public final int variant;
    public final Function lambda;
    public final Object arg1;
    public final Object arg2;
    public final Object arg3;
    public final Object arg4;
    public final Object arg5;
    public final Object arg6;
    public final int changed;

    public ComposeCallWrapper(
            Function lambda,
            Object arg1,
            Object arg2,
            Object arg3,
            Object arg4,
            Object arg5,
            Object arg6,
            int changed, int variant) {
        this.variant = variant;
        this.lambda = lambda;
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.arg3 = arg3;
        this.arg4 = arg4;
        this.arg5 = arg5;
        this.arg6 = arg6;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Variant 0 needs exact runtime types: lambda and arg1 to arg4 must be Function0, arg5 a
        // Modifier and arg6 a LoginViewModel. Any mismatch throws ClassCastException.
        switch (this.variant) {
            case 0:
                Function0 action = (Function0) this.lambda;
                Function0 secondAction = (Function0) this.arg1;
                Function0 thirdAction;
                thirdAction = (Function0) this.arg2;
                Function0 fourthAction;
                fourthAction = (Function0) this.arg3;
                Function0 fifthAction;
                fifthAction = (Function0) this.arg4;
                Modifier modifier;
                modifier = (Modifier) this.arg5;
                LoginViewModel viewModel;
                viewModel = (LoginViewModel) this.arg6;
                Composer loginComposer;
                loginComposer = (Composer) obj;
                ((Integer) obj2).intValue();
                // In this branch the low bit is set before updateChangedFlags. The default branch
                // sets it after that call.
                int flags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                LoginScreenKt.LoginScreen(action, secondAction,
                        thirdAction,
                        fourthAction,
                        fifthAction,
                        modifier, viewModel, loginComposer, flags, 0);
                return Unit.INSTANCE;
            default:
                // Every other variant forwards the six stored arguments and the stored flags,
                // together with this call's composer; the incoming flags are not used.
                ComposableLambdaImpl lambdaImpl = (ComposableLambdaImpl) this.lambda;
                Composer composer = (Composer) obj;
                int changedFlags = (Integer) obj2;
                lambdaImpl.invoke(
                        this.arg1,
                        this.arg2,
                        this.arg3,
                        this.arg4,
                        this.arg5,
                        this.arg6,
                        composer, RecomposeScopeImplKt.updateChangedFlags(this.changed) | 1);
                return Unit.INSTANCE;
        }
    }
}
