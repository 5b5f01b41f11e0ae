/*
 * Packs several Compose slot bodies and one channel cancellation callback into a single
 * three-argument function object, picked by an integer kind fixed at construction. Captured values
 * sit in three untyped fields and are cast back to their real types only when invoke runs, so a
 * field of the wrong type fails at call time with ClassCastException. For kinds 0 through 4, the
 * call arguments are the receiver scope, the Composer and the change flags, which composeWith
 * forwards to a composable body.
 */
package app.login

import app.ui.compose.BalanceActionButtons
import app.ui.compose.SharedCarousel
import app.ui.compose.SpacerHelper
import app.ui.compose.systemNoticeTicker
import app.ui.agreement.AgreementSheetSpec
import app.navigation.DismissLambda
import app.theme.AppColors

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.channels.BufferedChannel
import kotlinx.coroutines.selects.SelectInstance

/**
 * Slot bodies selected by [kind]: the password rows of the auth cards (0-2), the home header item (3),
 * the profile balance item (4), and otherwise a channel cancellation callback.
 */
class ScreenContentLambda2(
    private val kind: Int,
    private val p0: Any?,
    private val p1: Any?,
    private val p2: Any?,
) : (Any?, Any?, Any?) -> Any? {
    /**
     * Builds the kind 4 balance slot. The second argument lands in p2 and the MutableState in p1,
     * which matches the reads in branch 4, so swapping them would make those casts fail.
     */
    constructor(
        p0: () -> Unit,
        p2: () -> Unit,
        p1: MutableState<String>,
    ) : this(
        kind = 4,
        p0 = p0,
        p1 = p1,
        p2 = p2,
    )

    /** Runs a composable body with the composer and change flags handed to this lambda. */
    @Suppress("UNCHECKED_CAST")
    private fun <S> composeWith(scope: S, composer: Any?, changed: Any?, body: @Composable S.() -> Unit): Any? {
        (body as (S, Composer, Int) -> Unit).invoke(scope, composer as Composer, changed as Int)
        // Returning Unit gives invoke the same result for every composable kind.
        return Unit
    }

    /**
     * Inside invoke, bare p0, p1 and p2 are the call arguments, while this.p0 to this.p2 are the
     * captured fields. Mixing the two up would cast the wrong value.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p0: Any?, p1: Any?, p2: Any?): Any? =
        when (kind) {
            // Kinds 0, 1 and 2 differ only in the view model type and the number passed to
            // PasswordInputRow. In each, the fields hold the view model, the password text and the
            // visibility flag.
            0 -> {
                val vm = this.p0 as ForgetPasswordViewModel
                val password = this.p1 as MutableState<String>
                val passwordVisible = this.p2 as MutableState<Boolean>
                composeWith(p0 as ColumnScope, p1, p2) { PasswordInputRow(0, vm, password, passwordVisible) }
            }

            1 -> {
                val vm = this.p0 as PasswordLoginViewModel
                val password = this.p1 as MutableState<String>
                val passwordVisible = this.p2 as MutableState<Boolean>
                composeWith(p0 as ColumnScope, p1, p2) { PasswordInputRow(1, vm, password, passwordVisible) }
            }

            2 -> {
                val vm = this.p0 as LoginViewModel2
                val password = this.p1 as MutableState<String>
                val passwordVisible = this.p2 as MutableState<Boolean>
                composeWith(p0 as ColumnScope, p1, p2) { PasswordInputRow(2, vm, password, passwordVisible) }
            }

            3 -> {
                val notices = this.p0 as List<*>
                val carouselItems = this.p1 as List<*>
                val onCarouselClick = this.p2 as (Any?) -> Unit
                composeWith(p0 as LazyItemScope, p1, p2) { ui.home.HomeHeader(notices, carouselItems, onCarouselClick) }
            }

            4 -> {
                val onRecharge = this.p0 as () -> Unit
                val onWithdraw = this.p2 as () -> Unit
                val settlementValue = this.p1 as MutableState<String>
                composeWith(p0 as LazyItemScope, p1, p2) {
                    // remember keeps one DismissLambda across recompositions of this item, so
                    // BalanceActionButtons gets the same callback instance instead of a new one
                    // each time.
                    val onSettle = remember { DismissLambda(settlementValue, 25) }
                    BalanceActionButtons(onRecharge, onWithdraw, onSettle, null)
                }
            }

            else -> {
                // The call arguments carry no composer here. p0 must be a Throwable and p2 a
                // CoroutineContext, while p1 and the first captured field are passed on uncast.
                val channel: BufferedChannel<*> = this.p1 as BufferedChannel<*>
                val select: SelectInstance<*> = this.p2 as SelectInstance<*>
                val cause: Throwable = p0 as Throwable
                val context: CoroutineContext = p2 as CoroutineContext
                BufferedChannel.a(this.p0, channel, select, cause, p1, context)
            }
        }
}
