/*
 * Shows the app name and a spinner centred on the primary colour, with a one-shot timer that hands
 * control back after 1.5 seconds.
 */
package app.splash

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.AppColors
import com.dalrelor.ztsj.zentovr.core.AppConfig
import kotlinx.coroutines.delay

/** The start screen: the app's name for a moment, then [onFinished]. */
@Composable
fun SplashScreen(onFinished: () -> Unit) {
    // Keyed on Unit, so the timer starts once when the screen enters composition and
    // recompositions do not restart it. If the screen leaves composition before the delay ends,
    // the coroutine is cancelled and onFinished is never called.
    LaunchedEffect(Unit) {
        // The delay is 1500 ms.
        delay(1500)
        onFinished()
    }
    Column(
        Modifier.fillMaxSize().background(AppColors.primary),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(AppConfig.APP_NAME, color = AppColors.onPrimary, fontSize = 32.sp, fontWeight = FontWeight.Bold)
        Spacer(Modifier.height(24.dp))
        CircularProgressIndicator(color = AppColors.onPrimary)
    }
}
