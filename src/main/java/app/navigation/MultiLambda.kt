/*
 * Runs many small single-argument callbacks through one Function1, where kind picks the branch and
 * captured is cast to the value that branch closes over. Kinds 5 and 10 fill a lazy list from a UI
 * state's records and end it with a footer. Kinds 2, 4, 6, 9 and 12 pass strings, users or
 * download states into view models, and kind 1 tests whether a destination matches a route. Other
 * branches build serializer descriptors, turn indexed or self-referencing elements into text, or
 * forward to Compose and Ktor helpers. Kind 1 returns a Boolean; kinds 15, 17, 23 and 24 return a
 * String.
 */
package app.navigation

import U2.d0_2
import U2.p0_2
import U2.q0_2
import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.contextmenu.ContextMenuGestures_androidKt
import androidx.compose.foundation.contextmenu.ContextMenuState
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridIntervalContent
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridState
import androidx.compose.foundation.lazy.staggeredgrid.StaggeredGridItemSpan
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.snapshots.SnapshotStateObserver
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.platform.UriHandler
import androidx.lifecycle.viewModelScope
import app.control.ListIndexLambda
import app.dispose.DisposeResultLambda
import app.download.DownloadFailed
import app.download.DownloadIdle
import update.DownloadState
import app.download.Downloaded
import app.download.Downloading
import app.driving.DrivingRecordsComposables
import app.driving.DrivingRecordsUiState
import app.driving.DrivingRecordsViewModel
import app.driving.RecordItemLambda
import presentation.feedback.FeedbackViewModel
import app.recharge.RechargeComposables
import app.recharge.RechargeUiState
import app.recharge.RechargeViewModel
import app.screen.ScreenController
import app.update.UpdateViewModel
import app.user.UpdateUserCoroutine
import app.user.UserViewModel
import com.dalrelor.ztsj.zentovr.domain.model.Banner
import com.dalrelor.ztsj.zentovr.domain.model.BigZone
import com.dalrelor.ztsj.zentovr.domain.model.User
import com.dalrelor.ztsj.zentovr.presentation.navigation.Route.LiveRoomList
import io.ktor.client.HttpClient
import io.ktor.client.HttpClientConfig
import io.ktor.client.HttpClientKt
import io.ktor.client.engine.HttpClientEngine
import io.ktor.client.engine.okhttp.OkHttpEngine
import io.ktor.client.plugins.HttpClientPlugin
import io.ktor.client.plugins.auth.providers.BasicAuthConfig
import io.ktor.client.request.HttpRequestBuilder
import kotlinx.coroutines.launch
import kotlinx.serialization.descriptors.SerialDescriptor

/** Single-argument lambdas merged into one class: [kind] selects the body, [captured] is the value it closes over. */
class MultiLambda(val captured: Any?, val kind: Int) : Function1<Any?, Any?> {
    /**
     * Branches are matched by value, so their order does not matter. Any kind not listed,
     * including negative values or values above 28, reaches the last branch and casts captured as
     * BasicAuthConfig.
     */
    override fun invoke(p1: Any?): Any? = when (kind) {
        5 -> {
            val state = captured as DrivingRecordsUiState
            val records = state.records
            // No keys are given, so items are identified by their position, and the index lambda
            // supplies each item's content type. The footer is added after the records, so it
            // shows even when there are none: 3 records give 4 list entries.
            p1 as LazyListScope; p1.items(records.size, null, ListIndexLambda(records, 2), composableLambdaInstance(802480018, true, RecordItemLambda(records, 0))); p1.item(content = DrivingRecordsComposables.footer)
        }
        0 -> {
            openZone(captured as q0.A_2, p1 as BigZone)
        }
        1 -> {
            // A null destination never matches, so the result is false.
            val destination = captured as q0.v_2?
            val route = p1 as NavRoute
            // true when the destination or one of its parents is the route's class
            destination != null && a.b_2.p(destination).any { a.b_2.v(it, route::class) }
        }
        3 -> (captured as B2.k_2).a(p1 as Int?)
        2 -> {
            val viewModel = captured as UserViewModel
            val newUser = p1 as User
            // The update runs asynchronously in the view model's scope. The launched Job is
            // dropped and Unit is returned.
            viewModel.viewModelScope.launch(block = UpdateUserCoroutine(viewModel, newUser, null)); Unit
        }
        4 -> {
            val viewModel = captured as DrivingRecordsViewModel
            val m = p1 as String
            // The string argument goes straight to loadRecords, and the branch returns Unit.
            viewModel.loadRecords(m); Unit
        }
        6 -> {
            val viewModel = captured as FeedbackViewModel
            val text = p1 as String
            // Only content is replaced; copy keeps every other field of the current state.
            viewModel.uiState.value = viewModel.uiState.value.copy(content = text); Unit
        }
        7 -> {
            openBannerLink(captured as UriHandler, p1 as Banner)
        }
        8 -> {
            val offsetX = captured as Animatable<*, *>
            // The offset is read inside the layer block, so each new animation value moves the
            // layer without recomposing. A non-numeric value throws ClassCastException.
            p1 as GraphicsLayerScope; p1.translationX = (offsetX.value as Number).toFloat(); Unit
        }
        9 -> {
            val viewModel = captured as RechargeViewModel
            val m = p1 as String
            viewModel.loadRecords(m); Unit
        }
        10 -> {
            val state = captured as RechargeUiState
            val records = state.records
            // Same layout as kind 5, using the recharge records, index tags 8 and 2, and the
            // recharge footer.
            p1 as LazyListScope; p1.items(records.size, null, ListIndexLambda(records, 8), composableLambdaInstance(802480018, true, RecordItemLambda(records, 2))); p1.item(content = RechargeComposables.footer)
        }
        11 -> {
            val journal = captured as N0.f_2
            journal.l = true; Unit
        }
        12 -> {
            val flow = (captured as UpdateViewModel).uiState
            // Downloading clears any earlier error. Downloaded sets progress to 100 whatever value
            // was last reported. DownloadFailed keeps the last progress and stores the error.
            when (val state = p1 as DownloadState) {
                is Downloading -> flow.value = flow.value.copy(isDownloading = true, progress = state.progress, error = null)
                is Downloaded -> flow.value = flow.value.copy(isDownloading = false, progress = 100f)
                is DownloadFailed -> flow.value = flow.value.copy(isDownloading = false, error = state.error)
                // Idle leaves the state untouched.
                DownloadIdle -> {}
            }
            Unit
        }
        13 -> {
            val polymorphicSerializer = captured as Q2.d_2
            val builder = p1 as S2.a_2
            // The elements are added in order, "type" then "value", which fixes their positions.
            // The name of the value descriptor wraps text taken from the captured serializer in
            // "kotlinx.serialization.Polymorphic<...>".
            S2.a_2.a(builder, "type", p0_2.b); S2.a_2.a(builder, "value", a.a_2.h("kotlinx.serialization.Polymorphic<" + (polymorphicSerializer.a as kotlin.jvm.internal.g_2).g() + ">", S2.i_2.e, arrayOf<SerialDescriptor>())); builder.b = c2.x_2.a; Unit
        }
        14 -> {
            val controller = captured as ScreenController
            // Returns a new DisposeResultLambda on each call instead of Unit.
            DisposeResultLambda(controller, 1)
        }
        15 -> {
            val descriptor = captured as S2.g_2
            // Formats one element as "first: second" from two sequences at the same index. An
            // index past the end of either sequence throws.
            val index = p1 as Int; "${descriptor.f[index]}: ${descriptor.g[index].i()}"
        }
        16 -> {
            val nested = captured as U2.Z_2
            (p1 as S2.a_2).b = nested.b; Unit
        }
        17 -> {
            val descriptor = captured as d0_2
            // Same element formatting as kind 15, for a different descriptor type.
            val index = p1 as Int; "${descriptor.e[index]}: ${descriptor.h(index).i()}"
        }
        18 -> {
            val serializer = captured as q0_2
            val builder = p1 as S2.a_2
            // Adds the elements first, second and third in that order, each using the matching
            // serializer's descriptor.
            S2.a_2.a(builder, "first", serializer.a_5.descriptor); S2.a_2.a(builder, "second", serializer.b.descriptor); S2.a_2.a(builder, "third", serializer.c.descriptor); Unit
        }
        19 -> {
            val state = captured as ContextMenuState
            ContextMenuGestures_androidKt.a(state, p1 as Offset)
        }
        20 -> {
            val itemSpan = captured as StaggeredGridItemSpan
            LazyStaggeredGridIntervalContent.c(itemSpan, p1 as Int?)
        }
        21 -> {
            val state = captured as LazyStaggeredGridState
            LazyStaggeredGridState.c(state, p1 as Float?)
        }
        22 -> {
            val observer = captured as SnapshotStateObserver
            SnapshotStateObserver.c(observer, p1)
        }
        23 -> {
            val collection = captured as c2.a_2
            // A collection that contains itself prints "(this Collection)" in that place, which
            // stops toString from recursing without end.
            if (p1 === collection) "(this Collection)" else p1.toString()
        }
        24 -> {
            val map = captured as c2.g_2
            val entry = p1 as Map.Entry<*, *>
            // Key and value are checked separately, so a map that holds itself as key, value or
            // both prints "(this Map)" in that place. For example, key k mapped to the map gives
            // "k=(this Map)".
            StringBuilder().append(if (entry.key === map) "(this Map)" else entry.key.toString()).append('=').append(if (entry.value === map) "(this Map)" else entry.value.toString()).toString()
        }
        25 -> {
            val client = captured as HttpClient
            // Kinds 25 to 28 pass the captured client, plugin, engine or job, together with the
            // argument, to a library helper and return its result.
            HttpClient.A(client, p1 as Throwable)
        }
        26 -> {
            val plugin = captured as HttpClientPlugin
            HttpClientConfig.b(plugin, p1 as HttpClient)
        }
        27 -> {
            val engine = captured as HttpClientEngine
            HttpClientKt.a(engine, p1 as Throwable)
        }
        28 -> {
            val job = captured as a3.E_2
            OkHttpEngine.D(job, p1 as Throwable)
        }
        else -> {
            val config = captured as BasicAuthConfig
            // Kind 29 and every unlisted kind end here, so captured must be a BasicAuthConfig and
            // the argument an HttpRequestBuilder.
            BasicAuthConfig.a(config, p1 as HttpRequestBuilder)
        }
    }
}
