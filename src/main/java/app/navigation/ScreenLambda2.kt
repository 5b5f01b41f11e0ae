/*
 * Works as one three-argument function whose behaviour is chosen by kind, with captured cast to
 * the type that branch needs and p1 to p3 reinterpreted per branch. Kind 0 launches a joystick
 * send on a view model's scope. Kinds 1 to 5 each build a composable lambda over captured and run
 * it through invokeComposable, passing p1 as the receiver scope, p2 as the Composer and p3 as the
 * changed flags. Kinds 6 to 8 forward to static helpers and return their result, and any other
 * kind adds one argument placeholder to a route builder. A captured value or argument that does
 * not match the kind's expected types fails with ClassCastException at the casts.
 */
package app.navigation

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewModelScope
import com.dalrelor.ztsj.zentovr.domain.model.FeedbackItem
import com.dalrelor.ztsj.zentovr.domain.model.LiveRoom
import com.dalrelor.ztsj.zentovr.domain.model.LiveRoomStatus
import app.liveroom.ui.PreviewComposables
import app.liveroom.ui.DeviceStatItem
import app.devices.ui.AppIcons
import app.devices.ui.BooleanStateSetter
import app.theme.AppColors
import app.ranking.screen.TopThreeSection
import app.liveroom.ui.AsyncImage
import ui.control.DeviceControlViewModel
import ui.home.HomeUiState
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CancellableContinuationImpl
import kotlinx.coroutines.launch
import kotlinx.coroutines.selects.SelectInstance
import kotlinx.coroutines.sync.MutexImpl
import kotlinx.coroutines.sync.SemaphoreAndMutexImpl
import kotlinx.serialization.KSerializer

/**
 * Bodies of several small lambdas, picked by [kind]; [captured] is the value the chosen one closes over.
 */
class ScreenLambda2(val captured: Any?, val kind: Int) : (Any?, Any?, Any?) -> Any? {

    /**
     * Callers must pair kind with matching captured and argument types, since every branch casts
     * without checking; the unchecked-cast suppression covers the generic list and builder casts
     * below.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        // Only kinds 6, 7 and 8 return from inside the when; every other branch, including else,
        // falls through to the final return of Unit.
        when (kind) {
            0 -> {
                val viewModel = captured as DeviceControlViewModel
                val x = p1 as Float
                val y = p2 as Float
                val speed = p3 as Int
                // The send runs in a coroutine on viewModelScope, so invoke returns at once, and
                // the coroutine is cancelled with that scope when the view model is cleared.
                viewModel.viewModelScope.launch { viewModel.sendJoystickInput(x, y, speed) }
            }
            1 -> {
                val stateRef = captured as kotlin.jvm.internal.G_2
                // Builds a text button at least 56dp wide with 12dp horizontal padding, whose
                // click handler and content come from BooleanStateSetter and AppIcons.
                val content: @Composable RowScope.() -> Unit = {
                    TextButton(
                        onClick = BooleanStateSetter(stateRef, 2),
                        modifier = Modifier.widthIn(
                            min = 56.dp
                        ),
                        contentPadding = PaddingValues(
                            horizontal = 12.dp
                        ),
                        content = AppIcons.textButtonContent
                    )
                }
                // For composable kinds, p1 must be the receiver scope this lambda expects, p2 the
                // active Composer and p3 the changed flags.
                invokeComposable(content, p1 as RowScope, p2 as Composer, p3 as Int)
            }
            2 -> {
                val feedback = captured as FeedbackItem
                // Lays out a feedback card: a header row, the description, then an optional image
                // and an optional reply box, each preceded by an 8dp spacer.
                val content: @Composable ColumnScope.() -> Unit = {
                    Column(
                        modifier = Modifier.padding(
                            16.dp
                        ),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        // SpaceBetween pushes the reason to the left edge and the date to the
                        // right edge of the full-width row.
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.SpaceBetween,
                            verticalAlignment = Alignment.Top
                        ) {
                            Text(
                                text = feedback.reason,
                                color = AppColors.textPrimary,
                                fontSize = 14.sp,
                                fontWeight = FontWeight.Bold
                            )
                            // take(10) keeps at most the first 10 characters, so a 19-character
                            // timestamp shows only its first 10, while a shorter string is shown
                            // whole and never throws.
                            Text(
                                text = feedback.createdAt.take(10),
                                color = Color.Gray,
                                fontSize = 12.sp
                            )
                        }
                        Spacer(
                            modifier = Modifier.height(
                                8.dp
                            )
                        )
                        Text(
                            text = feedback.description,
                            color = MaterialTheme.colorScheme.onSurface,
                            fontSize = 14.sp
                        )
                        // Null, empty or whitespace-only images skip both the spacer and the
                        // picture, so no gap is left behind.
                        if (!feedback.images.isNullOrBlank()) {
                            Spacer(
                                modifier = Modifier.height(
                                    8.dp
                                )
                            )
                            // The image is drawn in a 120dp square and cropped to fill it, over a
                            // light grey rounded background that shows while nothing is drawn.
                            AsyncImage(
                                model = feedback.images,
                                contentDescription = "Feedback Image",
                                modifier = Modifier.size(
                                    120.dp
                                ).background(
                                    Color.LightGray,
                                    RoundedCornerShape(
                                        4.dp
                                    )
                                ),
                                contentScale = ContentScale.Crop
                            )
                        }
                        // The reply box and its spacer appear only when adminRemark has non-blank
                        // text.
                        if (!feedback.adminRemark.isNullOrBlank()) {
                            Spacer(
                                modifier = Modifier.height(
                                    8.dp
                                )
                            )
                            Box(
                                modifier = Modifier.fillMaxWidth().background(
                                    Color(
                                        0xFFF5F5F5
                                    ),
                                    RoundedCornerShape(
                                        4.dp
                                    )
                                ).padding(
                                    8.dp
                                )
                            ) {
                                Column(
                                    verticalArrangement = Arrangement.Top,
                                    horizontalAlignment = Alignment.Start
                                ) {
                                    Text(
                                        text = "回复：",
                                        color = Color.Gray,
                                        fontSize = 12.sp,
                                        fontWeight = FontWeight.Bold
                                    )
                                    // The !! relies on the isNullOrBlank check above having
                                    // excluded null.
                                    Text(
                                        text = feedback.adminRemark!!,
                                        color = Color.Gray,
                                        fontSize = 12.sp
                                    )
                                }
                            }
                        }
                    }
                }
                invokeComposable(content, p1 as ColumnScope, p2 as Composer, p3 as Int)
            }
            3 -> {
                val homeUiState = captured as HomeUiState
                // Hands the whole home UI state to the error row inside a lazy list item.
                val content: @Composable LazyItemScope.() -> Unit = { ui.home.HomeErrorRow(homeUiState) }
                invokeComposable(content, p1 as LazyItemScope, p2 as Composer, p3 as Int)
            }
            4 -> {
                val liveRoom = captured as LiveRoom
                // Renders the live room card's content inside the caller's column scope.
                val content: @Composable ColumnScope.() -> Unit = { app.liveroom.ui.LiveRoomCardContent(liveRoom) }
                invokeComposable(content, p1 as ColumnScope, p2 as Composer, p3 as Int)
            }
            5 -> {
                val list = captured as List<*>
                // An empty list renders nothing, so no top-three section appears for empty
                // rankings; onHeroClick is passed as null.
                val content: @Composable LazyItemScope.() -> Unit = {
                    if (!list.isEmpty()) {
                        TopThreeSection(
                            topRankings = list,
                            onHeroClick = null
                        )
                    }
                }
                invokeComposable(content, p1 as LazyItemScope, p2 as Composer, p3 as Int)
            }
            6 -> {
                // Unlike the UI kinds, these three return the helper's result instead of Unit,
                // with p2 passed through unchanged.
                return CancellableContinuationImpl.a(
                    captured as (Throwable) -> Unit,
                    p1 as Throwable,
                    p2,
                    p3 as CoroutineContext
                )
            }
            7 -> {
                return MutexImpl.c(
                    captured as MutexImpl,
                    p1 as SelectInstance<*>,
                    p2,
                    p3
                )
            }
            8 -> {
                return SemaphoreAndMutexImpl.a(
                    captured as SemaphoreAndMutexImpl,
                    p1 as Throwable,
                    p2 as Unit,
                    p3 as CoroutineContext
                )
            }
            else -> {
                // Reached for every kind outside 0 to 8; p1 is the argument index, p2 its name and
                // p3 its type.
                val builder = captured as a3.l<*>
                val index = p1 as Int
                val argName = p2 as String
                val navType = p3 as q0.I<*>
                // Collection types and optional elements become query arguments, the rest path segments
                val paramType = if (navType !is q0.e_2<*> &&
                    !(builder.a as KSerializer<*>).descriptor.isElementOptional(index)
                ) {
                    u0.f_2.PATH
                } else {
                    u0.f_2.QUERY
                }
                when (paramType) {
                    u0.f_2.PATH -> {
                        // Appends a slash and the braced name, so with c holding "route" and
                        // argName "id", c becomes "route/{id}"; path segments therefore follow the
                        // order in which the arguments are processed.
                        builder.c = (builder.c as String) + "/" + "{$argName}"
                    }
                    u0.f_2.QUERY -> {
                        // Query arguments leave c unchanged and pass the name together with its
                        // braced placeholder, for "id" that is "id" and "{id}".
                        builder.b(argName, "{$argName}")
                    }
                }
            }
        }
        // Kinds 0 to 5 and the route branch all end here, so their callers receive Unit.
        return Unit
    }

    /** Calls a composable lambda with an explicit composer, the way compiled composable lambdas are invoked. */
    @Suppress("UNCHECKED_CAST")
    private fun <S> invokeComposable(content: @Composable S.() -> Unit, scope: S, composer: Composer, changed: Int) {
        (content as Function3<S, Composer, Int, Unit>).invoke(scope, composer, changed)
    }
}
