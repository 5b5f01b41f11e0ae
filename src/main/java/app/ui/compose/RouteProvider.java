/*
 * Maps a fixed integer index to a value produced on demand: route descriptors, results of Koin and
 * bundle helpers, composition-local defaults, and triggers that force holder classes to
 * initialize. Each instance is bound to one index at construction, so every call to invoke takes
 * the same branch, although the branches that use new build a fresh object on each call. Indexes
 * outside 0 to 28 fall to the default branch, which behaves like the initialization cases.
 */
package app.ui.compose;

import androidx.compose.runtime.ProvidableCompositionLocal;
import androidx.compose.runtime.internal.ComposableLambda;

import com.dalrelor.ztsj.zentovr.presentation.navigation.Route$DeviceControl;
import com.dalrelor.ztsj.zentovr.presentation.navigation.Route$DevicePackageSelection;
import com.dalrelor.ztsj.zentovr.presentation.navigation.Route$DeviceSelection;
import com.dalrelor.ztsj.zentovr.presentation.navigation.Route$Devices;
import com.dalrelor.ztsj.zentovr.presentation.navigation.Route$DrivingHistory;
import com.dalrelor.ztsj.zentovr.presentation.navigation.Route$Feedback;
import com.dalrelor.ztsj.zentovr.presentation.navigation.Route$ForgetPassword;
import com.dalrelor.ztsj.zentovr.presentation.navigation.Route$Home;
import com.dalrelor.ztsj.zentovr.presentation.navigation.Route$Login;
import com.dalrelor.ztsj.zentovr.presentation.navigation.Route$PasswordLogin;
import com.dalrelor.ztsj.zentovr.presentation.navigation.Route$Profile;
import com.dalrelor.ztsj.zentovr.presentation.navigation.Route$Ranking;
import com.dalrelor.ztsj.zentovr.presentation.navigation.Route$Recharge;
import com.dalrelor.ztsj.zentovr.presentation.navigation.Route$RechargeHistory;
import com.dalrelor.ztsj.zentovr.presentation.navigation.Route$Register;
import com.dalrelor.ztsj.zentovr.presentation.navigation.Route$Settings;
import com.dalrelor.ztsj.zentovr.presentation.navigation.Route$Splash;

import java.lang.annotation.Annotation;

import org.koin.compose.KoinApplicationKt;
import org.koin.viewmodel.BundleExtKt;

import app.liveroom.ui.SingletonComposables;
import app.device.ButtonStyles;
import ui.control.ScreenComposables;
import locals.DefaultValue;
import locals.FallbackValue;
import locals.ProvidedLocal;

public final class RouteProvider implements s2.a_2 {
    /**
     * Set once at construction and never changed. It alone decides what invoke returns.
     */
    public final int index;

    public RouteProvider(int i) {
        this.index = i;
    }

    @Override
    public final Object invoke() {
        int i = this.index;
        // Returned by every branch that has no value of its own, including the fall-through after
        // the switch.
        b2.y_2 unit = b2.y_2.a;
        switch (i) {
            // Index 0 does nothing and reaches the shared constant through the break.
            case 0:
                break;
            case 1:
                // The unused reads below only make sure the holder class is initialized.
                ComposableLambda commonContent = CommonComposables.content;
                // A break rather than a return, so control reaches the final return and the result
                // matches index 2.
                break;
            case 2:
                // Reading the static field forces SharedComposables to initialize before the
                // constant is returned. The local itself is not used.
                ComposableLambda sharedContent = SharedComposables.content;
                return unit;
            case 3:
                // Index 3 yields Integer.MAX_VALUE boxed as an Integer, so callers must cast the
                // Object result.
                return Integer.MAX_VALUE;
            case 4:
                // A new instance is built on every call, so repeated invocations never share it.
                return new U2.d_2(U2.K_2.a, 0);
            case 5:
                // Indexes 5 through 21 each build a new descriptor from the route's dotted
                // qualified name, its singleton INSTANCE and an empty annotation array. The string
                // is written out by hand rather than derived from the class, so renaming a route
                // class leaves the name unchanged.
                return new U2.Z_2("com.dalrelor.ztsj.zentovr.presentation.navigation.Route.DeviceControl",
                        Route$DeviceControl.INSTANCE, new Annotation[0]);
            case 6:
                return new U2.Z_2("com.dalrelor.ztsj.zentovr.presentation.navigation.Route.DevicePackageSelection",
                        Route$DevicePackageSelection.INSTANCE, new Annotation[0]);
            case 7:
                return new U2.Z_2("com.dalrelor.ztsj.zentovr.presentation.navigation.Route.DeviceSelection",
                        Route$DeviceSelection.INSTANCE, new Annotation[0]);
            case 8:
                return new U2.Z_2("com.dalrelor.ztsj.zentovr.presentation.navigation.Route.Devices",
                        Route$Devices.INSTANCE, new Annotation[0]);
            case 9:
                return new U2.Z_2("com.dalrelor.ztsj.zentovr.presentation.navigation.Route.DrivingHistory",
                        Route$DrivingHistory.INSTANCE, new Annotation[0]);
            case 10:
                return new U2.Z_2("com.dalrelor.ztsj.zentovr.presentation.navigation.Route.Feedback",
                        Route$Feedback.INSTANCE, new Annotation[0]);
            case 11:
                return new U2.Z_2("com.dalrelor.ztsj.zentovr.presentation.navigation.Route.ForgetPassword",
                        Route$ForgetPassword.INSTANCE, new Annotation[0]);
            case 12:
                return new U2.Z_2("com.dalrelor.ztsj.zentovr.presentation.navigation.Route.Home",
                        Route$Home.INSTANCE, new Annotation[0]);
            case 13:
                return new U2.Z_2("com.dalrelor.ztsj.zentovr.presentation.navigation.Route.Login",
                        Route$Login.INSTANCE, new Annotation[0]);
            case 14:
                return new U2.Z_2("com.dalrelor.ztsj.zentovr.presentation.navigation.Route.PasswordLogin",
                        Route$PasswordLogin.INSTANCE, new Annotation[0]);
            case 15:
                return new U2.Z_2("com.dalrelor.ztsj.zentovr.presentation.navigation.Route.Profile",
                        Route$Profile.INSTANCE, new Annotation[0]);
            case 16:
                return new U2.Z_2("com.dalrelor.ztsj.zentovr.presentation.navigation.Route.Ranking",
                        Route$Ranking.INSTANCE, new Annotation[0]);
            case 17:
                return new U2.Z_2("com.dalrelor.ztsj.zentovr.presentation.navigation.Route.Recharge",
                        Route$Recharge.INSTANCE, new Annotation[0]);
            case 18:
                return new U2.Z_2("com.dalrelor.ztsj.zentovr.presentation.navigation.Route.RechargeHistory",
                        Route$RechargeHistory.INSTANCE, new Annotation[0]);
            case 19:
                return new U2.Z_2("com.dalrelor.ztsj.zentovr.presentation.navigation.Route.Register",
                        Route$Register.INSTANCE, new Annotation[0]);
            case 20:
                return new U2.Z_2("com.dalrelor.ztsj.zentovr.presentation.navigation.Route.Settings",
                        Route$Settings.INSTANCE, new Annotation[0]);
            case 21:
                return new U2.Z_2("com.dalrelor.ztsj.zentovr.presentation.navigation.Route.Splash",
                        Route$Splash.INSTANCE, new Annotation[0]);
            case 22:
                // Indexes 22, 23 and 25 return whatever these helpers produce, with nothing cached
                // here.
                return KoinApplicationKt.a();
            case 23:
                return KoinApplicationKt.c();
            case 24:
                // Like index 2, this only forces ScreenComposables to initialize and then returns
                // the shared constant.
                ComposableLambda screenContent = ScreenComposables.content;
                return unit;
            case 25:
                return BundleExtKt.a();
            case 26:
                ComposableLambda singletonContent = SingletonComposables.content;
                return unit;
            case 27:
                // Reading ProvidedLocal.local first ensures that class is initialized before
                // DefaultValue.value is returned.
                ProvidableCompositionLocal providedLocal = ProvidedLocal.local;
                return DefaultValue.value;
            case 28:
                // Index 28 returns FallbackValue.value directly, without touching ProvidedLocal.
                return FallbackValue.value;
            default:
                // Every index not listed, including negatives and values above 28, only
                // initializes ButtonStyles and returns the shared constant.
                ComposableLambda buttonContent = ButtonStyles.content;
                return unit;
        }
        return unit;
    }
}
