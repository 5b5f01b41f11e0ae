/*
 * Shows a fixed snackbar stating the ¥10 minimum purchase amount.
 */
package app.payment

import androidx.compose.material3.SnackbarHostState

    suspend fun ShowMinimumAmountSnackbar(snackbarHostState: SnackbarHostState) {
        snackbarHostState.showSnackbar("最低购买金额为￥10")
    }
