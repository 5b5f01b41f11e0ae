package app.platform

import android.graphics.SurfaceTexture
import android.graphics.Typeface
import androidx.media3.common.SimpleBasePlayer
import androidx.media3.common.util.NetworkTypeObserver
import androidx.media3.common.util.Util
import androidx.media3.exoplayer.audio.AudioRendererEventListener
import androidx.media3.exoplayer.audio.AudioSink
import androidx.media3.exoplayer.audio.DefaultAudioSink
import androidx.media3.exoplayer.video.spherical.SphericalGLSurfaceView
import com.alipay.sdk.app.PayTask
import com.dalrelor.ztsj.zentovr.presentation.utils.AlipayPayActivity
import app.ui.AlipayResult
import app.ui.SharedFlows
import app.activity.BackDispatcher
import app.activity.ButtonLambdas
import app.executor.RechargeMessageSink
import app.state.ControlUiState
import app.state.InvalidAmountSnackbar
import app.common.DismissRunnable

/**
 * Runs one of several deferred actions; [kind] selects the action and
 * [target] and [argument] are its operands.
 */
class TaskRunnable(
    val kind: Int,
    val target: Any?,
    val argument: Any?,
) : Runnable {

    /**
     * Every branch casts target and argument without checks, so a kind paired with operands of the
     * wrong type fails here with ClassCastException.
     */
    override fun run() {
        when (kind) {
            0 -> {
                val lambda = target as FontRequestCallback
                val font = argument as Typeface
                lambda.onFontRetrieved(font)
            }
            1 -> {
                val activity = target as AlipayPayActivity
                val orderInfo = argument as String
                // The dismiss sits in finally, so it is posted to the UI thread whether payment
                // returns normally or throws.
                try {
                    val alipay = PayTask(activity)
                    val result = alipay.payV2(orderInfo, true)
                    // A missing resultStatus becomes an empty status rather than null.
                    val status = result["resultStatus"] ?: ""
                    val memo = result["memo"]
                    val payResult = AlipayResult(status, memo, result)
                    SharedFlows.resultFlow.tryEmit(payResult)
                } catch (e: Throwable) {
                    // Any Throwable, errors included, is reported as a result built only from its
                    // message, which may be null.
                    SharedFlows.resultFlow.tryEmit(AlipayResult(e.message))
                } finally {
                    activity.runOnUiThread(DismissRunnable(activity, 1))
                }
            }
            2 -> {
                val player = target as SimpleBasePlayer
                val snackbar = argument as InvalidAmountSnackbar
                SimpleBasePlayer.p(player, snackbar)
            }
            3 -> NetworkTypeObserver.a(target as NetworkTypeObserver, argument as NetworkTypeObserver.Listener)
            4 -> Util.b(target as ControlUiState, argument as InvalidAmountSnackbar)
            5 -> AudioRendererEventListener.EventDispatcher.l(
                target as AudioRendererEventListener.EventDispatcher,
                argument as String,
            )
            6 -> {
                val listener = target as AudioSink.Listener
                val config = argument as AudioSink.AudioTrackConfig
                DefaultAudioSink.b(listener, config)
            }
            7 -> SphericalGLSurfaceView.b(target as SphericalGLSurfaceView, argument as SurfaceTexture)
            8 -> {
                val dispatcher = target as BackDispatcher
                val lambda = argument as ButtonLambdas
                BackDispatcher.addObserverForBackInvoker(dispatcher, lambda)
            }
            else -> {
                val sink = target as RechargeMessageSink
                val runnable = argument as Runnable
                try {
                    runnable.run()
                } finally {
                    sink.onTaskFinished()
                }
            }
        }
    }
}
