/*
 * Renders small composable slots for several screens from one Function2 class, with kind picking
 * the branch: top app bars, their navigation icon buttons, and dialog text buttons. Each top-bar
 * branch (kinds 1, 4, 5, 8, 9 and 13) builds its navigation icon by remembering a new instance of
 * this class with a sibling kind and the same onClick. One click handler therefore flows from the
 * bar down to its icon button. Every branch asks the composer whether to run, brackets its work
 * with optional tracing, and otherwise skips the group. Titles, icons and labels come from static
 * lambda holders in other screen packages.
 */
package app.ui.compose;

import androidx.compose.material3.AppBarKt;
import androidx.compose.material3.ButtonKt;
import androidx.compose.material3.IconButtonKt;
import androidx.compose.material3.MaterialTheme;
import androidx.compose.material3.TopAppBarDefaults;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import app.device.DevicePackageSelectionLambdas;
import app.history.DrivingHistoryLambdas;
import app.payment.RechargeHistoryLambdas;
import app.payment.RechargeScreenLambdas;
import app.profile.ProfileScreenLambdas;
import app.settings.SettingsScreenLambdas;
import presentation.feedback.FeedbackScreenLambdas;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Holds nothing but its two final fields, so an instance can be handed to rememberComposableLambda
 * and invoked again on each recomposition with the same kind and callback.
 */
public final class AppBarComposableLambda implements Function2 {
    // Selects which app bar, icon button or text button this lambda renders.
    public final int kind;
    /**
     * Click callback given to the button or icon button of the chosen branch. Top-bar branches
     * forward it into the nested icon lambda they create, and kind 10 wraps it before use.
     */
    public final Function0 onClick;

    /**
     * The kind is not range-checked. Any value outside 0 to 13 falls through to the default
     * branch, which draws the settings navigation icon.
     */
    public AppBarComposableLambda(int i, Function0 function0) {
        this.kind = i;
        this.onClick = function0;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        // The composer arrives as the first argument and the changed flags as a boxed Integer
        // second. Both casts throw ClassCastException if the lambda is invoked with anything else.
        Composer composer = (Composer) p0;
        int changed = (Integer) p1;
        // The branches share no code, so a change to the skip or trace pattern has to be repeated
        // in all fifteen of them.
        switch (this.kind) {
            case 0:
                // shouldExecute receives whether the low two bits differ from 2, plus the lowest
                // bit. For changed = 2 that is (false, 0), which lets the composer skip; changed =
                // 3 gives (true, 1) and runs the body. The same test opens every branch.
                if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        // Trace calls are made only while a trace is in progress, and each start
                        // is paired with an end before the branch returns, so trace sections stay
                        // balanced.
                        ComposerKt.traceEventStart(1235525297, changed, -1, "com.example.app.presentation.components.AgreementViewer.<anonymous>.<anonymous>.<anonymous>.<anonymous> (AgreementViewer.android.kt:33)");
                    }
                    ComposableLambda label = AgreementViewerLambdas.buttonLabel;
                    // Text button whose content is a shared static label lambda. The click goes
                    // straight to onClick with no extra guard.
                    ButtonKt.TextButton(this.onClick, null, false, null, null, null, null, null, null, label, composer, 805306368, 510);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                    return Unit.INSTANCE;
                }
                // Skipping tells the composer to keep the group's previous output rather than
                // rebuild it. Each branch returns Unit either way.
                composer.skipToGroupEnd();
                return Unit.INSTANCE;
            case 1:
                if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-868402422, changed, -1, "com.example.app.presentation.screens.driving.DrivingHistoryContent.<anonymous> (DrivingHistoryScreen.kt:61)");
                    }
                    // The navigation icon lambda is remembered under key -3596924, the same number
                    // case 2 passes to its trace event. It is built as kind 2, so the icon button
                    // receives this bar's onClick.
                    AppBarKt.TopAppBar_GHTll3U(DrivingHistoryLambdas.title, null, ComposableLambdaKt.rememberComposableLambda(-3596924, true, new AppBarComposableLambda(2, this.onClick), composer, 54), null, 0.0f, null, null, null, composer, 390, 250);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                    return Unit.INSTANCE;
                }
                composer.skipToGroupEnd();
                return Unit.INSTANCE;
            case 2:
                if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-3596924, changed, -1, "com.example.app.presentation.screens.driving.DrivingHistoryContent.<anonymous>.<anonymous> (DrivingHistoryScreen.kt:64)");
                    }
                    ComposableLambda icon = DrivingHistoryLambdas.navigationIcon;
                    // The icon is a static lambda from the driving history holder; pressing the
                    // button calls onClick directly.
                    IconButtonKt.IconButton(this.onClick, null, false, null, null, icon, composer, 196608, 30);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                    return Unit.INSTANCE;
                }
                composer.skipToGroupEnd();
                return Unit.INSTANCE;
            case 3:
                if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1196149652, changed, -1, "com.example.app.presentation.screens.feedback.FeedbackScreen.<anonymous>.<anonymous> (FeedbackScreen.kt:109)");
                    }
                    ComposableLambda icon = FeedbackScreenLambdas.navigationIcon;
                    IconButtonKt.IconButton(this.onClick, null, false, null, null, icon, composer, 196608, 30);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                    return Unit.INSTANCE;
                }
                composer.skipToGroupEnd();
                return Unit.INSTANCE;
            case 4:
                if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1080203726, changed, -1, "com.example.app.presentation.screens.feedback.FeedbackScreen.<anonymous> (FeedbackScreen.kt:106)");
                    }
                    // The other top bars pass null in the colors slot, but this one reads the
                    // current MaterialTheme color scheme. It gives topAppBarColors the surface
                    // color and two onSurface colors, so the bar follows theme changes on
                    // recomposition. Its icon comes from kind 3.
                    AppBarKt.TopAppBar_GHTll3U(FeedbackScreenLambdas.title, null, ComposableLambdaKt.rememberComposableLambda(1196149652, true, new AppBarComposableLambda(3, this.onClick), composer, 54), null, 0.0f, null, TopAppBarDefaults.INSTANCE.topAppBarColors_zjMxDiM(MaterialTheme.INSTANCE.getColorScheme(composer, MaterialTheme.$stable).getSurface_0d7_KjU(), 0L, MaterialTheme.INSTANCE.getColorScheme(composer, MaterialTheme.$stable).getOnSurface_0d7_KjU(), MaterialTheme.INSTANCE.getColorScheme(composer, MaterialTheme.$stable).getOnSurface_0d7_KjU(), 0L, composer, TopAppBarDefaults.$stable << 15, 18), null, composer, 390, 186);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                    return Unit.INSTANCE;
                }
                composer.skipToGroupEnd();
                return Unit.INSTANCE;
            case 5:
                if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-2116920743, changed, -1, "com.example.app.presentation.screens.payment.RechargeHistoryContent.<anonymous> (RechargeHistoryScreen.kt:66)");
                    }
                    // Recharge history bar. Its icon lambda is kind 6, keyed 89828767 to match
                    // that branch's trace event.
                    AppBarKt.TopAppBar_GHTll3U(RechargeHistoryLambdas.title, null, ComposableLambdaKt.rememberComposableLambda(89828767, true, new AppBarComposableLambda(6, this.onClick), composer, 54), null, 0.0f, null, null, null, composer, 390, 250);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                    return Unit.INSTANCE;
                }
                composer.skipToGroupEnd();
                return Unit.INSTANCE;
            case 6:
                if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(89828767, changed, -1, "com.example.app.presentation.screens.payment.RechargeHistoryContent.<anonymous>.<anonymous> (RechargeHistoryScreen.kt:69)");
                    }
                    ComposableLambda icon = RechargeHistoryLambdas.navigationIcon;
                    IconButtonKt.IconButton(this.onClick, null, false, null, null, icon, composer, 196608, 30);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                    return Unit.INSTANCE;
                }
                composer.skipToGroupEnd();
                return Unit.INSTANCE;
            case 7:
                if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-2004515491, changed, -1, "com.example.app.presentation.screens.payment.RechargeScreen.<anonymous>.<anonymous> (RechargeScreen.kt:134)");
                    }
                    ComposableLambda icon = RechargeScreenLambdas.navigationIcon;
                    IconButtonKt.IconButton(this.onClick, null, false, null, null, icon, composer, 196608, 30);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                    return Unit.INSTANCE;
                }
                composer.skipToGroupEnd();
                return Unit.INSTANCE;
            case 8:
                if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1622582935, changed, -1, "com.example.app.presentation.screens.payment.RechargeScreen.<anonymous> (RechargeScreen.kt:131)");
                    }
                    // Recharge screen bar, which hands its icon to kind 7 with the same callback.
                    AppBarKt.TopAppBar_GHTll3U(RechargeScreenLambdas.title, null, ComposableLambdaKt.rememberComposableLambda(-2004515491, true, new AppBarComposableLambda(7, this.onClick), composer, 54), null, 0.0f, null, null, null, composer, 390, 250);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                    return Unit.INSTANCE;
                }
                composer.skipToGroupEnd();
                return Unit.INSTANCE;
            case 9:
                if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1701254548, changed, -1, "com.example.app.presentation.screens.pkg.DevicePackageSelectionScreen.<anonymous> (DevicePackageSelectionScreen.kt:66)");
                    }
                    // Device package selection bar. Its icon is kind 10, the only icon branch that
                    // does not pass onClick straight through.
                    AppBarKt.TopAppBar_GHTll3U(DevicePackageSelectionLambdas.title, null, ComposableLambdaKt.rememberComposableLambda(-76461466, true, new AppBarComposableLambda(10, this.onClick), composer, 54), null, 0.0f, null, null, null, composer, 390, 250);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                    return Unit.INSTANCE;
                }
                composer.skipToGroupEnd();
                return Unit.INSTANCE;
            case 10:
                if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-76461466, changed, -1, "com.example.app.presentation.screens.pkg.DevicePackageSelectionScreen.<anonymous>.<anonymous> (DevicePackageSelectionScreen.kt:69)");
                    }
                    Function0 onClick = this.onClick;
                    // The wrapper is cached in the composer's slot. It is rebuilt only when
                    // onClick differs from the last composition or no value was stored yet (the
                    // Empty sentinel). Repeated recompositions with the same callback therefore
                    // reuse one ActionLambda instance.
                    boolean invalid = composer.changed(onClick);
                    Object cached = composer.rememberedValue();
                    if (invalid || cached == Composer.Companion_2.getEmpty()) {
                        cached = new ActionLambda(7, onClick);
                        composer.updateRememberedValue(cached);
                    }
                    // The button receives the cached wrapper, not onClick itself.
                    IconButtonKt.IconButton((Function0) cached, null, false, null, null, DevicePackageSelectionLambdas.navigationIcon, composer, 196608, 30);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                    return Unit.INSTANCE;
                }
                composer.skipToGroupEnd();
                return Unit.INSTANCE;
            case 11:
                if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(611351393, changed, -1, "com.example.app.presentation.screens.profile.RedeemCodeDialog.<anonymous> (ProfileScreen.kt:574)");
                    }
                    ComposableLambda label = ProfileScreenLambdas.redeemButtonLabel;
                    // Same text-button shape as case 0, with the profile redeem label.
                    ButtonKt.TextButton(this.onClick, null, false, null, null, null, null, null, null, label, composer, 805306368, 510);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                    return Unit.INSTANCE;
                }
                composer.skipToGroupEnd();
                return Unit.INSTANCE;
            case 12:
                if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(592984586, changed, -1, "com.example.app.presentation.screens.profile.EditProfileDialog.<anonymous> (ProfileScreen.kt:540)");
                    }
                    ComposableLambda label = ProfileScreenLambdas.editProfileButtonLabel;
                    // Mirrors case 11 with the edit-profile label.
                    ButtonKt.TextButton(this.onClick, null, false, null, null, null, null, null, null, label, composer, 805306368, 510);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                    return Unit.INSTANCE;
                }
                composer.skipToGroupEnd();
                return Unit.INSTANCE;
            case 13:
                if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-606662682, changed, -1, "com.example.app.presentation.screens.settings.SettingsScreen.<anonymous> (SettingsScreen.kt:98)");
                    }
                    // Settings bar. Its icon lambda is built with kind 14, which no case names, so
                    // it reaches the default branch below.
                    AppBarKt.TopAppBar_GHTll3U(SettingsScreenLambdas.title, null, ComposableLambdaKt.rememberComposableLambda(1502323372, true, new AppBarComposableLambda(14, this.onClick), composer, 54), null, 0.0f, null, null, null, composer, 390, 250);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                    return Unit.INSTANCE;
                }
                composer.skipToGroupEnd();
                return Unit.INSTANCE;
            // Serves kind 14 from the settings bar and any other unlisted kind, drawing the
            // settings navigation icon wired to onClick.
            default:
                if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1502323372, changed, -1, "com.example.app.presentation.screens.settings.SettingsScreen.<anonymous>.<anonymous> (SettingsScreen.kt:101)");
                    }
                    ComposableLambda icon = SettingsScreenLambdas.navigationIcon;
                    IconButtonKt.IconButton(this.onClick, null, false, null, null, icon, composer, 196608, 30);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                    return Unit.INSTANCE;
                }
                composer.skipToGroupEnd();
                return Unit.INSTANCE;
        }
    }
}
