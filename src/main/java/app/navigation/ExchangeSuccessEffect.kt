/*
 * Confirms an exchange by watching point totals: a snackbar shows only while an exchange is
 * pending and the points have risen since the last call.
 */
package app.navigation

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

/** 兑换成功提示 */
suspend fun ExchangeSuccessEffect(
  snackbarHostState: SnackbarHostState,
  isExchanging: MutableState<Boolean>,
  latestPoints: State<Long>,
  previousPoints: MutableState<Long>
) {

  if (isExchanging.value &&
    latestPoints.value > previousPoints.value
  ) {
    snackbarHostState.showSnackbar(message = "兑换成功")
    isExchanging.value = false
  }

  // Runs on every call, so the next call compares against this total; for example, going from 100
  // to 150 while exchanging shows the snackbar.
  previousPoints.value = latestPoints.value
}
