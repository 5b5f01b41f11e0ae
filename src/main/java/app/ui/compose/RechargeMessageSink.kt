/*
 * Packs several small bodies into one Function2, and kind picks which branch runs on each invoke:
 * kinds 0, 1, 3, 4, 6 and 7 draw a piece of Compose UI, kind 5 forwards a picked feedback image,
 * and kinds 2, 8 and every other value pass their four values to outside helpers and return what
 * those give back. The two constructor values are held in fields and cast to whatever the chosen
 * branch expects. For the UI branches, the invoke arguments must be a Composer and an Int of
 * change flags, which go through invokeComposable. A mismatched kind and argument set fails with
 * ClassCastException at the first cast.
 */
package app.ui.compose

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.input.internal.selection.TextFieldSelectionState
import androidx.compose.foundation.text.contextmenu.builder.TextContextMenuBuilderScope
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.RememberManager
import androidx.compose.runtime.SlotWriter
import androidx.compose.runtime.saveable.SaverScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import presentation.feedback.FeedbackViewModel
import app.navigation.Destination
import app.saveable.SaverConfiguration
import app.ui.image.AsyncImage
import app.ui.strings.AppStrings
import app.theme.AppColors
import com.dalrelor.ztsj.zentovr.R
import com.dalrelor.ztsj.zentovr.domain.model.Device
import com.dalrelor.ztsj.zentovr.domain.model.DrivingDetail
import kotlinx.coroutines.CoroutineScope
import kotlinx.serialization.KSerializer
import java.util.Locale

/**
 * Two-argument body shared by several screens; [kind] selects which body runs.
 */
class RechargeMessageSink(
    val kind: Int,
    val firstArg: Any?,
    val secondArg: Any?
) : Function2<Any?, Any?, Any?> {

    /**
     * Always builds a kind 6 instance, so the painter becomes the row icon and the string becomes
     * its text.
     */
    constructor(marker: Long, firstArg: Painter, secondArg: String) : this(6, firstArg, secondArg)

    /**
     * The casts are unchecked because the fields and parameters are typed Any?. A wrong type
     * surfaces as ClassCastException inside the branch, not when the object is built.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?): Any? {
        // Kinds 0 to 8 each have a branch, and any other Int, negative ones included, falls to
        // else. Only kinds 2, 8 and else return a value of their own; the rest reach the final
        // return Unit.
        when (kind) {
            // Bottom navigation bar: firstArg maps a route to whether that destination is
            // selected, and secondArg receives the destination that was tapped.
            0 -> {
                val labelProvider = firstArg as Function1<Any?, Boolean>
                val onNavigate = secondArg as Function1<Any?, Unit>
                // invokeComposable casts the @Composable lambda to a (Composer, Int) function and
                // calls it, so p1 must be a Composer and p2 an Int here.
                invokeComposable(p1, p2) {
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(70.dp)
                            .padding(horizontal = 8.dp, vertical = 8.dp),

                        horizontalArrangement = Arrangement.SpaceEvenly,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // One item per entry in Destination.all, in that order. Each item has
                        // weight 1f, so they share the row width equally; four destinations would
                        // each get a quarter of the width left after the 8dp horizontal padding.
                        for (destination in Destination.all) {
                            // The provider is called with the route, not the destination, and its
                            // Boolean result is passed straight through as isSelected.
                            val label = labelProvider(destination.route)
                            BottomNavigationItem(
                                destination = destination,
                                isSelected = label,
                                onClick = { onNavigate(destination) },
                                modifier = Modifier.weight(1f)
                            )
                        }
                    }
                }
            }

            // Confirmation card: white, rounded, and padded 16dp. Both callbacks go unchanged to
            // LogoutConfirmContent, which decides which action triggers each one.
            1 -> {
                val onRecharge = firstArg as Function0<Unit>
                val onExit = secondArg as Function0<Unit>
                invokeComposable(p1, p2) {
                    Card(
                        modifier = Modifier.fillMaxWidth().padding(16.dp),
                        shape = RoundedCornerShape(16.dp),
                        colors = CardDefaults.cardColors(containerColor = Color.White)
                    ) {
                        LogoutConfirmContent(onRecharge, onExit)
                    }
                }
            }

            // Not a UI branch: the serializer, the saver configuration, the SaverScope in p1 and
            // the value in p2 go to the helper, and its result is returned directly.
            2 -> {
                return androidx.compose.runtime.saveable.serialization.b(
                    firstArg as KSerializer<Any?>,
                    secondArg as SaverConfiguration,
                    p1 as SaverScope,
                    p2
                )
            }

            // Device summary card with a 72dp thumbnail, the name and serial, and one button that
            // calls secondArg.
            3 -> {
                val device = firstArg as Device
                val onStartRental = secondArg as Function0<Unit>
                invokeComposable(p1, p2) {
                    Column(
                        modifier = Modifier.padding(16.dp),
                        verticalArrangement = Arrangement.Top
                    ) {
                        Row(
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Box(
                                modifier = Modifier
                                    .size(72.dp)
                                    .clip(RoundedCornerShape(12.dp))
                                    .background(AppColors.surface),
                                contentAlignment = Alignment.Center
                            ) {
                                val coverImage = device.coverImage
                                // A null cover and a blank cover, such as one made only of spaces,
                                // both fall through to the text placeholder, so AsyncImage only
                                // receives a non-blank model.
                                if (coverImage != null && !coverImage.isBlank()) {
                                    AsyncImage(
                                        model = device.coverImage,
                                        contentDescription = "小车照片",
                                        modifier = Modifier.fillMaxWidth(),
                                        contentScale = ContentScale.Crop
                                    )
                                } else {
                                    Box(
                                        modifier = Modifier.fillMaxWidth(),
                                        contentAlignment = Alignment.Center
                                    ) {
                                        Text(
                                            text = "暂无照片",
                                            color = AppColors.onSurface
                                        )
                                    }
                                }
                            }

                            // The 12dp gap keeps the thumbnail apart from the text column. The
                            // column's weight 1f then lets it take the width that the button row
                            // leaves free.
                            Spacer(modifier = Modifier.width(12.dp))

                            // 右侧：标题和编号
                            Column(
                                modifier = Modifier.weight(1f),
                                verticalArrangement = Arrangement.Top
                            ) {
                                Text(
                                    text = device.name,
                                    color = AppColors.primary,
                                    fontSize = 16.sp,
                                    fontWeight = FontWeight.SemiBold
                                )
                                Spacer(modifier = Modifier.height(4.dp))
                                // 展示设备编号
                                Text(
                                    text = "序列号：${device.deviceSerial?.uppercase(Locale.ROOT)}",
                                    color = AppColors.onSurface,
                                    fontSize = 12.sp
                                )
                            }

                            // 操作按钮
                            Row(
                                modifier = Modifier,
                                horizontalArrangement = Arrangement.spacedBy(12.dp)
                            ) {
                                // The button runs the secondArg callback as it is, with no
                                // wrapping, and its label comes from AppStrings.view.
                                Button(
                                    onClick = onStartRental,
                                    colors = ButtonDefaults.buttonColors(containerColor = AppColors.primary)
                                ) {
                                    Text(AppStrings.view)
                                }
                            }
                        }

                        Spacer(modifier = Modifier.height(12.dp))
                    }
                }
            }

            // Draws the driving chip label for the given label text and driving detail. All layout
            // is left to DrivingChipLabel.
            4 -> {
                val label = firstArg as String
                val detail = secondArg as DrivingDetail
                invokeComposable(p1, p2) {
                    app.history.DrivingChipLabel(label, detail)
                }
            }

            // Unlike the UI branches, p1 and p2 here are data: the compressed image bytes and the
            // file name. They go with the view model and the selection flag to
            // selectFeedbackImage, and the branch returns Unit.
            5 -> {
                val viewModel = firstArg as FeedbackViewModel
                val onImageSelected = secondArg as MutableState<Boolean>
                val compressedBytes = p1 as ByteArray
                val fileName = p2 as String
                presentation.feedback.selectFeedbackImage(viewModel, onImageSelected, compressedBytes, fileName)
            }

            // Full-size row padded 16dp on each side, with a 20dp icon and the string beside it.
            // The string sits 12dp from the icon and is centred vertically.
            6 -> {
                val topIcon = firstArg as Painter
                val iconSize = secondArg as String
                invokeComposable(p1, p2) {
                    Box(
                        modifier = Modifier.fillMaxSize(),
                        contentAlignment = Alignment.TopStart
                    ) {
                        Row(
                            modifier = Modifier.fillMaxSize().padding(horizontal = 16.dp),
                            horizontalArrangement = Arrangement.spacedBy(12.dp),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // The null contentDescription means accessibility services announce no
                            // text for the icon.
                            Image(
                                painter = topIcon,
                                contentDescription = null,
                                modifier = Modifier.size(20.dp)
                            )
                            Text(
                                text = iconSize,
                                style = MaterialTheme.typography.bodyMedium
                            )
                        }
                    }
                }
            }

            // Close button: a tap hands the MutableState itself to the firstArg callback, so the
            // callback, not this body, decides how showConfirm changes.
            7 -> {
                val callerColumnReceipt =
                    firstArg as Function1<Any?, Unit>
                val setShowConfirm =
                    secondArg as MutableState<Boolean>
                invokeComposable(p1, p2) {
                    TextButton(
                        onClick = {
                            callerColumnReceipt(
                                setShowConfirm
                            )
                        }
                    ) {
                        // The label is read through stringResource, so it follows the current
                        // configuration's language.
                        Text(
                            text = stringResource(R.string.succed_close)
                        )
                    }
                }
            }

            // Text context menu branch: the selection state, the coroutine scope, the Context in
            // p2 and the menu builder scope in p1 go to the helper, and its result is returned.
            8 -> {
                val selectionState = firstArg as TextFieldSelectionState
                val coroutineScope = secondArg as CoroutineScope
                val menuScope = p1 as TextContextMenuBuilderScope
                return androidx.compose.foundation.text.input.internal.selection.e(
                    selectionState,
                    coroutineScope,
                    p2 as Context,
                    menuScope
                )
            }

            else -> {
                // Fallback for every kind not listed above: casts the fields to RememberManager
                // and SlotWriter and p1 to Int. It returns the helper's result, so an unexpected
                // kind with other argument types ends in ClassCastException.
                return androidx.compose.runtime.b(
                    firstArg as RememberManager,
                    secondArg as SlotWriter,
                    p1 as Int,
                    p2
                )
            }
        }
        // Reached by the six UI branches and by kind 5. Callers treat the result as Unit.
        return Unit
    }

    /** Runs [content] as a composable body with the given composer and change flags. */
    @Suppress("UNCHECKED_CAST")
    private fun invokeComposable(composer: Any?, changed: Any?, content: @Composable () -> Unit) {
        (content as (Composer, Int) -> Unit).invoke(composer as Composer, changed as Int)
    }
}
