package app.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import app.login.ForgetPasswordScreen
import app.login.LoginScreen
import app.login.PasswordLoginScreen
import app.login.RegisterScreen

// Shows the auth screen for the current route; any other route shows nothing
fun authContent(
    onLoggedIn: () -> Unit,
    authRoute: MutableState<String>,
): @Composable AnimatedContentScope.(String) -> Unit = { route ->
    when (route) {
        "register" -> {
            RegisterScreen(
                { onLoggedIn() },
                { authRoute.value = "login" },
            )
        }
        "login" -> {
            // A sign-in and the guest entry both lead to the main screen. The strings given to
            // authRoute must match the branches here, or nothing is shown.
            LoginScreen(
                { onLoggedIn() },
                { onLoggedIn() },
                { authRoute.value = "register" },
                { authRoute.value = "password" },
                { authRoute.value = "forget" },
            )
        }
        "password" -> {
            PasswordLoginScreen(
                onLoginSuccess = { onLoggedIn() },
                onNavigateBack = { authRoute.value = "login" },
                onRegister = { authRoute.value = "register" },
                onForgotPassword = { authRoute.value = "forget" },
            )
        }
        "forget" -> {
            // Both callbacks lead back to login.
            ForgetPasswordScreen(
                { authRoute.value = "login" },
                { authRoute.value = "login" },
            )
        }
        else -> {}
    }
}
