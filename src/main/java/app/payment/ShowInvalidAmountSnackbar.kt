/*
 * Shows a fixed snackbar saying the entered amount is invalid.
 */
package app.payment

import androidx.compose.material3.SnackbarHostState

    suspend fun ShowInvalidAmountSnackbar(snackbarHostState: SnackbarHostState) {
        snackbarHostState.showSnackbar("请输入有效的金额")
    }
