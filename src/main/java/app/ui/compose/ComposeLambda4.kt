/*
 * Implements one Function3 whose invoke picks a body by selector, casting the captured first and
 * second values and the three call arguments to the types that body expects. Most bodies are
 * composable content: they take a scope or PaddingValues, the Composer and the changed bits,
 * decide whether to skip, and otherwise emit one layout node through a fixed start-node,
 * set-state, set-modifier, end-node order before composing its children. Three bodies build a
 * phone input row whose change handler is remembered per view model. Two build a month-filtered
 * history page that switches between loading, empty and list states. The remaining bodies forward
 * their arguments to library functions or add one navigation argument to a NavArgBuilder.
 */
package app.ui.compose

import android.text.Spannable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.BoxScopeInstance
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material3.CircularProgressIndicator_LxG7B9w
import androidx.compose.material3.Text__4IGK_g
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentCompositeKeyHashCode
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.runtime.invalidApplier
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.materializeModifier
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.history.DrivingHistoryUiState
import app.history.MonthSelectorCard
import app.login.AuthHintLambda
import app.login.DigitFilterHandler
import app.login.ForgetPasswordViewModel
import app.login.LoginViewModel
import app.login.PasswordLoginViewModel
import app.login.PhoneInputFilter
import app.login.TextLimitHandler
import app.navigation.NavArgBuilder
import app.navigation.NavArgKind
import app.navigation.NavArgType
import app.navigation.NavSerializableType
import app.payment.RechargeHistoryUiState
import app.payment.RechargeMonthSelectorCard
import app.theme.AppColors
import app.ui.image.ImageSource
import app.ui.image.asPainter
import app.ui.layout.SpacerHelper
import app.navigation.MultiLambda
import app.ui.util.ComposeUtils
import com.dalrelor.ztsj.zentovr.domain.model.DrivingDetail
import com.dalrelor.ztsj.zentovr.domain.model.RechargeRecord
import kotlinx.coroutines.channels.BufferedChannel
import kotlinx.serialization.KSerializer

/** Shared three-argument lambda; [selector] picks which body runs with the captured [first] and [second]. */
class ComposeLambda4(
    @JvmField val selector: Int,
    @JvmField val first: Any?,
    @JvmField val second: Any?,
) : Function3<Any?, Any?, Any?, Any?> {
        /**
         * There are nine numbered cases and a fallback for any other selector. A value of the
         * wrong type makes the matching as-cast throw ClassCastException before any UI work
         * starts. The composable cases end in Unit. Cases 5 and 8 return whatever their forwarded
         * call returns.
         */
        override fun invoke(p0: Any?, p1: Any?, p2: Any?): Any? = when(selector) {0 -> {
            // Case 0 lays out a centered card body: an image, an 8dp gap, then the label text. The
            // column scope passed in p0 is cast, but the body builds its own column node rather
            // than relying on it.
            val image = first as ImageSource
            val label = second as String
            val columnScope = p0 as ColumnScope
            val composer_ = p1 as Composer
            val int = p2 as Int
            // Skipping is allowed only when the masked changed bits equal 0x10 and the composer
            // reports it may skip. For example, int = 0x10 masks to 0x10, so the previous output
            // can be reused. int = 0x01 masks to 0x01, so the body always runs, and bit 0 is also
            // passed through as the force flag.
            if (!composer_.shouldExecute((int and 0x11) != 0x10, int and 1)) {
                composer_.skipToGroupEnd()
            } else {
                // Tracing starts only while a trace is in progress, and the matching end check
                // below uses the same condition. A trace section is therefore never left open or
                // closed without having been opened.
                if (isTraceInProgress()) {
                    traceEventStart(
                        318757491,
                        int,
                        -1,
                        "com.dalrelor.ztsj.zentovr.presentation.components.ActionCard.<anonymous> (CommonComponents.kt:158)"
                    )
                }
                // Modifier order matters here: the node first fills all available space, then
                // insets its content 16dp on every side. Swapping the two calls would pad the
                // outer bounds instead.
                val modifier_ = Modifier.fillMaxSize().padding(16.dp)
                // Both axes are centered, so the image, gap and label stack together in the middle
                // of the padded area whatever the card's size.
                val measurePolicy = androidx.compose.foundation.layout.columnMeasurePolicy(
                    verticalArrangement =
                        androidx.compose.foundation.layout.Arrangement.Center,
                    horizontalAlignment =
                        androidx.compose.ui.Alignment.CenterHorizontally,
                    composer = composer_,
                    0x36
                )
                // This hash identifies the node's position in the composition. It is compared
                // against the remembered value further down, so node state is re-applied only when
                // it actually differs.
                val compositeKeyHashCode =
                    androidx.compose.runtime.currentCompositeKeyHashCode(
                        composer_,
                        0
                    ).hashCode()
                // The composition-local map and the materialized modifier are both read before the
                // node is started. They therefore reflect the caller's composition, not anything
                // the child content provides.
                val compositionLocalMap =
                    composer_.currentCompositionLocalMap
                val modifier = composer_.materializeModifier(
                    modifier_
                )
                val companionInstance =
                    androidx.compose.ui.node.ComposeUiNode
                val lambdaConstructor =
                    ComposeUiNode.Companion.Constructor
                // A UI node can only be emitted while an applier is attached, so this guard runs
                // before any node is created or reused.
                if (composer_.applier == null) {
                    invalidApplier()
                }
                // startReusableNode must be matched by the endNode after the children. While
                // inserting, a fresh node is built from the ComposeUiNode constructor; on
                // recomposition, useNode takes over the node already in this slot.
                composer_.startReusableNode()
                if (composer_.inserting) {
                    composer_.createNode(lambdaConstructor)
                } else {
                    composer_.useNode()
                }
                // The Updater wraps the composer so that the following set calls write to the node
                // that was just created or reused.
                val composer =
                    androidx.compose.runtime.Updater.constructor_impl(
                        composer_
                    )
                // The measure policy and composition-local map are handed to the helper here. Its
                // result is applied below only when needed, so an unchanged node keeps its
                // existing state on recomposition.
                val setNodeState = ComposeUtils.setNodeState(
                    companionInstance,
                    composer,
                    measurePolicy,
                    composer,
                    compositionLocalMap
                )
                // State is re-applied when the node is new, or when the stored composite key hash
                // no longer matches the current one. Otherwise the call is skipped entirely.
                if (composer.inserting || composer.rememberedValue() != compositeKeyHashCode) {
                    ComposeUtils.applyRememberedLambda(
                        setNodeState,
                        compositeKeyHashCode,
                        composer,
                        compositeKeyHashCode
                    )
                }
                // The materialized modifier is set last, after the measure policy and local map,
                // so it is attached to a node that already has its layout state.
                androidx.compose.runtime.Updater.set_impl_2(
                    composer,
                    modifier,
                    companionInstance.SetModifier
                )
                val columnScopeInstance =
                    androidx.compose.foundation.layout.ColumnScopeInstance
                // ContentScale.Crop fills the image bounds and cuts off whatever overflows instead
                // of letterboxing. The null content description leaves the image without an
                // accessibility label.
                Image(
                    asPainter(image, composer_),
                    null,
                    null,
                    null,
                    androidx.compose.ui.layout.ContentScale.Crop,
                    0.0f,
                    null,
                    composer_,
                    24624,
                    108
                )
                // A fixed 8dp vertical gap separates the image from the label.
                Spacer(
                    Modifier.height(8.dp),
                    composer_
                    , 6
                )
                // The label uses the secondary text color at 14sp and medium weight. It is
                // center-aligned so multi-line labels stay centered under the image.
                androidx.compose.material3.TextKt.Text__4IGK_g(
                    label,
                    null,
                    AppColors.textSecondary,
                    14.sp,
                    null,
                    androidx.compose.ui.text.font.FontWeight.Companion.Medium,
                    null,
                    0L,
                    null,
                    androidx.compose.ui.text.style.TextAlign.box_impl(
                        TextAlign.Companion.center_e0LSkKk()
                    ),
                    0L,
                    0,
                    false,
                    0,
                    0,
                    null,
                    null,
                    composer_,
                    200064,
                    0,
                    130514
                )
                // This closes the column node. Everything emitted between startReusableNode and
                // here becomes its child, so the order of Image, Spacer and Text is the on-screen
                // order.
                composer_.endNode()
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            }
            Unit
        }
        
                    // Case 1 builds the phone row for the forgotten-password flow. The captured
                    // MutableState holds the field's text, and the view model is captured for the
                    // change handler.
                    1 -> {
            val viewModel = first as ForgetPasswordViewModel
            val phoneNumber = second as MutableState<String>
            val columnScope = p0 as ColumnScope
            val composer = p1 as Composer
            val int = p2 as Int
            if (!composer.shouldExecute((int and 0x11) != 0x10, int and 1)) {
                composer.skipToGroupEnd()
            } else {
                if (isTraceInProgress()) {
                    traceEventStart(
                        1068433559,
                        int,
                        -1,
                        "com.dalrelor.ztsj.zentovr.presentation.screens.auth.ForgetPasswordScreen.<anonymous>.<anonymous>.<anonymous> (ForgetPasswordScreen.kt:84)"
                    )
                }
                // The row is full width and fixed at 56dp high, with 12dp inner padding on the
                // left and right. The text field below is vertically centered within that height.
                val modifier_ = Modifier
                    .fillMaxWidth()
                    .height(56.dp)
                    .padding(horizontal = 12.dp)
                // Children are packed from the start edge and centered vertically, so the leading
                // glyph and the field share one baseline area.
                val measurePolicy_ = androidx.compose.foundation.layout.rowMeasurePolicy(
                    horizontalArrangement =
                        androidx.compose.foundation.layout.Arrangement.Start,
                    verticalAlignment = androidx.compose.ui.Alignment.CenterVertically,
                    composer = composer,
                    0x30
                )
                val compositeKeyHashCode = currentCompositeKeyHashCode(composer, 0).hashCode()
                val compositionLocalMap =
                    composer.currentCompositionLocalMap
                val modifier = composer.materializeModifier(
                    modifier_
                )
                val companionInstance =
                    androidx.compose.ui.node.ComposeUiNode
                val lambdaConstructor =
                    ComposeUiNode.Companion.Constructor
                if (composer.applier == null) {
                    invalidApplier()
                }
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(lambdaConstructor)
                } else {
                    composer.useNode()
                }
                val composer_ =
                    androidx.compose.runtime.Updater.constructor_impl(composer)
                val setNodeState = ComposeUtils.setNodeState(
                    companionInstance,
                    composer_,
                    measurePolicy_,
                    composer_,
                    compositionLocalMap
                )
                if (composer_.inserting || composer_.rememberedValue() != compositeKeyHashCode) {
                    ComposeUtils.applyRememberedLambda(
                        setNodeState,
                        compositeKeyHashCode,
                        composer_,
                        compositeKeyHashCode
                    )
                }
                androidx.compose.runtime.Updater.set_impl_2(
                    composer_,
                    modifier,
                    companionInstance.SetModifier
                )
                val rowScopeInstance =
                    androidx.compose.foundation.layout.RowScopeInstance
                // A short fixed glyph in the primary color at 18sp is drawn before the field as a
                // leading marker. It is display only.
                Text__4IGK_g(
                    "\uD83D\uDCF1",
                    null,
                    AppColors.primary,
                    18.sp,
                    null,
                    null,
                    null,
                    0L,
                    null,
                    null,
                    0L,
                    0,
                    false,
                    0,
                    0,
                    null,
                    null,
                    composer,
                    3462,
                    0,
                    131058
                )
                // A 12dp horizontal gap keeps the glyph from touching the editable text.
                Spacer(
                    Modifier.width(12.dp),
                    composer
                    , 6
                )
                // The handler is rebuilt only on first composition or when a different view model
                // instance arrives. Otherwise the same object is reused, which keeps onValueChange
                // stable across recompositions.
                val isChanged =
                    composer.changedInstance(viewModel)
                var rememberedValue =
                    composer.rememberedValue()
                if (isChanged || rememberedValue == androidx.compose.runtime.Composer.Companion.Empty) {
                    // The new handler captures the view model and the phone state. It is stored in
                    // the slot so that later recompositions read it back instead of allocating a
                    // new one.
                    rememberedValue = PhoneInputFilter(
                        viewModel,
                        phoneNumber,
                        1
                    )
                    composer.updateRememberedValue(rememberedValue)
                }
                // The field shows phoneNumber.value and does not update itself. Only what the
                // remembered handler writes back to the state appears, so any filtering in that
                // handler decides what the user can type.
                BasicTextField(
                    value = phoneNumber.value,
                    onValueChange = rememberedValue as (String) -> Unit,
                    modifier =
                        with(rowScopeInstance) {
                            // weight(1f) in the row scope gives the field all the width left after
                            // the glyph and gap, so it shrinks or grows with the screen.
                            Modifier.weight(1.0f)
                        },
                    enabled = true,
                    singleLine = true,
                    keyboardOptions = androidx.compose.foundation.text.KeyboardOptions(
                        keyboardType =
                            androidx.compose.ui.text.input.KeyboardType.Companion.phone_PjHm6EE
                    ),
                    decorationBox = androidx.compose.runtime.internal.rememberComposableLambda(
                        2087933560,
                        true,
                        AuthHintLambda(
                            phoneNumber,
                            2
                        ),
                        composer,
                        54
                    ),
                    composer,
                    0x6180000, 0x30000, 0x7EB8
                )
                // This closes the row node opened above. The glyph, spacer and text field are its
                // children, in that order.
                composer.endNode()
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            }
            Unit
        }
        
                    // Case 2 is the login variant of the phone row. It adds a fixed prefix and a
                    // small glyph between the leading icon and the field, and it uses a different
                    // remembered handler.
                    2 -> {
            val viewModel = first as LoginViewModel
            val phoneNumber = second as MutableState<String>
            val columnScope = p0 as ColumnScope
            val composer = p1 as Composer
            val int = p2 as Int
            if (!composer.shouldExecute((int and 0x11) != 0x10, int and 1)) {
                composer.skipToGroupEnd()
            } else {
                if (isTraceInProgress()) {
                    traceEventStart(
                        -114805507,
                        int,
                        -1,
                        "com.dalrelor.ztsj.zentovr.presentation.screens.auth.LoginScreen.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (LoginScreen.kt:221)"
                    )
                }
                val modifier_ = Modifier
                    .fillMaxWidth()
                    .height(56.dp)
                    .padding(horizontal = 12.dp)
                val measurePolicy = androidx.compose.foundation.layout.rowMeasurePolicy(
                    horizontalArrangement =
                        androidx.compose.foundation.layout.Arrangement.Start,
                    verticalAlignment = androidx.compose.ui.Alignment.CenterVertically,
                    composer = composer,
                    0x30
                )
                val compositeKeyHashCode =
                    androidx.compose.runtime.currentCompositeKeyHashCode(
                        composer,
                        0
                    ).hashCode()
                val compositionLocalMap =
                    composer.currentCompositionLocalMap
                val modifier = composer.materializeModifier(
                    modifier_
                )
                val companionInstance =
                    androidx.compose.ui.node.ComposeUiNode
                val lambdaConstructor =
                    ComposeUiNode.Companion.Constructor
                if (composer.applier == null) {
                    invalidApplier()
                }
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(lambdaConstructor)
                } else {
                    composer.useNode()
                }
                val composer_ =
                    androidx.compose.runtime.Updater.constructor_impl(
                        composer
                    )
                val setNodeState = ComposeUtils.setNodeState(
                    companionInstance,
                    composer_, measurePolicy, composer_,
                    compositionLocalMap
                )
                if (composer_.inserting || composer_.rememberedValue() != compositeKeyHashCode) {
                    ComposeUtils.applyRememberedLambda(
                        setNodeState,
                        compositeKeyHashCode,
                        composer_,
                        compositeKeyHashCode
                    )
                }
                androidx.compose.runtime.Updater.set_impl_2(
                    composer_,
                    modifier,
                    companionInstance.SetModifier
                )
                val rowScopeInstance =
                    androidx.compose.foundation.layout.RowScopeInstance
                // The leading glyph matches the one in case 1: primary color at 18sp.
                Text__4IGK_g(
                    "\uD83D\uDCF1",
                    null,
                    AppColors.primary,
                    18.sp,
                    null,
                    null,
                    null,
                    0L,
                    null,
                    null,
                    0L,
                    0,
                    false,
                    0,
                    0,
                    null,
                    null,
                    composer,
                    3462,
                    0,
                    131058
                )
                // Gaps of 8dp, then 6dp, then 12dp separate the icon, prefix, glyph and field,
                // giving this row a tighter lead-in than case 1.
                Spacer(Modifier.width(8.dp), composer, 6)
                
                // The "+86" prefix is plain text in black at 14sp. It is never written into
                // phoneNumber, so the state holds only what is typed into the field.
                Text__4IGK_g(
                    "+86", null, Color.Companion.black_0d7_KjU, 14.sp,
                    null, null, null, 0L, null, null, 0L, 0,
                    false, 0, 0, null, null, composer, 3462, 0, 131058
                )
                Spacer(Modifier.width(6.dp), composer, 6)
                
                // A small glyph in the hint color at 12sp follows the prefix. It has no click
                // handling here, so it is purely visual.
                Text__4IGK_g(
                    "\u2304", null, AppColors.hint, 12.sp, null,
                    null, null, 0L, null, null, 0L, 0, false,
                    0, 0, null, null, composer, 3462, 0, 131058
                )
                Spacer(Modifier.width(12.dp), composer, 6)
                // As in case 1, the handler is keyed only on the view model instance. A new
                // DigitFilterHandler is created the first time, or when that instance changes.
                val isChanged =
                    composer.changedInstance(viewModel)
                var rememberedValue =
                    composer.rememberedValue()
                if (isChanged || rememberedValue == androidx.compose.runtime.Composer.Companion.Empty) {
                    rememberedValue = DigitFilterHandler(
                        viewModel,
                        phoneNumber, 1
                    )
                    composer.updateRememberedValue(rememberedValue)
                }
                // Unlike case 1, autocorrect is turned off here, while the phone keyboard type is
                // kept. The hint decoration captures the same phone state with its own selector
                // value.
                BasicTextField(
                    value = phoneNumber.value, onValueChange = rememberedValue as (String) -> Unit,
                    modifier = with(rowScopeInstance) {
                        Modifier.weight(1.0f)
                    },
                    enabled = true, singleLine = true,
                    keyboardOptions = androidx.compose.foundation.text.KeyboardOptions(
                        autoCorrectEnabled =
                            false,
                        keyboardType = KeyboardType.Companion.phone_PjHm6EE
                    ),
                    decorationBox = rememberComposableLambda(
                        -2027348706, true,
                        AuthHintLambda(
                            phoneNumber, 4
                        ), composer, 54
                    ), composer, 0x6000000, 0x30000, 0x7EB8
                )
                // This ends the login row node, which is balanced against the startReusableNode
                // above.
                composer.endNode()
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            }
            Unit
        }
        
                    // Case 3 has the same layout as case 1, a glyph, a 12dp gap and a weighted
                    // field. It differs only in the view model type and the TextLimitHandler used
                    // for edits.
                    3 -> {
            val viewModel = first as PasswordLoginViewModel
            val phoneNumber = second as MutableState<String>
            val columnScope = p0 as ColumnScope
            val composer = p1 as Composer
            val int = p2 as Int
            if (!composer.shouldExecute((int and 0x11) != 0x10, int and 1)) {
                composer.skipToGroupEnd()
            } else {
                if (isTraceInProgress()) {
                    traceEventStart(
                        73687219,
                        int,
                        -1,
                        "com.dalrelor.ztsj.zentovr.presentation.screens.auth.PasswordLoginScreen.<anonymous>.<anonymous>.<anonymous> (PasswordLoginScreen.kt:97)"
                    )
                }
                val modifier_ = Modifier
                    .fillMaxWidth()
                    .height(56.dp)
                    .padding(horizontal = 12.dp)
                val measurePolicy_ = androidx.compose.foundation.layout.rowMeasurePolicy(
                    horizontalArrangement =
                        androidx.compose.foundation.layout.Arrangement.Start,
                    verticalAlignment = androidx.compose.ui.Alignment.CenterVertically,
                    composer = composer,
                    0x30
                )
                val compositeKeyHashCode =
                    currentCompositeKeyHashCode(composer, 0).hashCode()
                val compositionLocalMap =
                    composer.currentCompositionLocalMap
                val modifier = composer.materializeModifier(
                    modifier_
                )
                val companionInstance =
                    androidx.compose.ui.node.ComposeUiNode
                val lambdaConstructor =
                    ComposeUiNode.Companion.Constructor
                if (composer.applier == null) {
                    invalidApplier()
                }
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(lambdaConstructor)
                } else {
                    composer.useNode()
                }
                val composer_ =
                    androidx.compose.runtime.Updater.constructor_impl(composer)
                val setNodeState = ComposeUtils.setNodeState(
                    companionInstance,
                    composer_,
                    measurePolicy_,
                    composer_,
                    compositionLocalMap
                )
                if (composer_.inserting || composer_.rememberedValue() != compositeKeyHashCode) {
                    ComposeUtils.applyRememberedLambda(
                        setNodeState,
                        compositeKeyHashCode,
                        composer_,
                        compositeKeyHashCode
                    )
                }
                androidx.compose.runtime.Updater.set_impl_2(
                    composer_,
                    modifier,
                    companionInstance.SetModifier
                )
                val rowScopeInstance =
                    androidx.compose.foundation.layout.RowScopeInstance
                Text__4IGK_g(
                    "\uD83D\uDCF1",
                    null,
                    AppColors.primary,
                    18.sp,
                    null,
                    null,
                    null,
                    0L,
                    null,
                    null,
                    0L,
                    0,
                    false,
                    0,
                    0,
                    null,
                    null,
                    composer,
                    3462,
                    0,
                    131058
                )
                Spacer(Modifier.width(12.dp), composer, 6)
                // The handler is keyed on the PasswordLoginViewModel instance. The phone state is
                // captured, but it is not part of the key.
                val isChanged =
                    composer.changedInstance(viewModel)
                var rememberedValue =
                    composer.rememberedValue()
                if (isChanged || rememberedValue == androidx.compose.runtime.Composer.Companion.Empty) {
                    rememberedValue = TextLimitHandler(
                        viewModel,
                        phoneNumber, 1
                    )
                    composer.updateRememberedValue(rememberedValue)
                }
                // The field is controlled: its text always comes from phoneNumber.value, and each
                // edit is routed through the remembered TextLimitHandler.
                BasicTextField(
                    value = phoneNumber.value, onValueChange = rememberedValue as (String) -> Unit,
                    modifier = with(rowScopeInstance) {
                        Modifier.weight(1.0f)
                    },
                    enabled = true,
                    singleLine = true,
                    keyboardOptions = androidx.compose.foundation.text.KeyboardOptions(
                        keyboardType =
                            KeyboardType.Companion.phone_PjHm6EE
                    ),
                    decorationBox = rememberComposableLambda(
                        -1670616846,
                        true,
                        AuthHintLambda(
                            phoneNumber, 5
                        ),
                        composer,
                        54
                    ),
                    composer,
                    0x6180000,
                    0x30000, 0x7EB8
                )
                // This closes the row node for the password-login phone field.
                composer.endNode()
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            }
            Unit
        }
        
                    // Case 4 renders the driving history body. It receives PaddingValues in p0 and
                    // builds a column of month selector, spacer and a content area that depends on
                    // the state.
                    4 -> {
            val uiState = first as DrivingHistoryUiState
            val onMonthSelected = second as (String) -> Unit
            val paddingValues = p0 as PaddingValues
            val composer = p1 as Composer
            val int = p2 as Int
            // If the caller left the padding's change state unknown (bits 0x6 are clear), it is
            // asked of the composer and recorded as 0x4 for changed or 0x2 for unchanged. For
            // example, int = 0x10 with unchanged padding becomes 0x12.
            var changed_ = int
            if ((int and 0x6) == 0) {
                changed_ = changed_ or if (composer.changed(paddingValues)) 0x4 else 0x2
            }
            // Skipping now also depends on the padding. In the example, 0x12 masked with 0x13 is
            // 0x12, so the body may be skipped. A changed padding gives 0x14, which masks to 0x10,
            // so the body runs.
            if (!composer.shouldExecute((changed_ and 0x13) != 0x12, changed_ and 0x1)) {
                composer.skipToGroupEnd()
            } else {
                if (isTraceInProgress()) {
                    traceEventStart(
                        1729376981,
                        changed_,
                        -1,
                        "com.dalrelor.ztsj.zentovr.presentation.screens.driving.DrivingHistoryContent.<anonymous> (DrivingHistoryScreen.kt:71)"
                    )
                }
                // The outer padding is applied first, then 16dp on the left and right. Content
                // therefore clears the area reserved by the caller and also keeps side margins.
                val modifier_ = Modifier
                    .fillMaxSize()
                    .padding(paddingValues)
                    .padding(horizontal = 16.dp)
                // The column stacks its children from the top and aligns them to the start edge.
                // This body passes no special measure flags.
                val measurePolicy = androidx.compose.foundation.layout.columnMeasurePolicy(
                    verticalArrangement =
                        androidx.compose.foundation.layout.Arrangement.Top,
                    horizontalAlignment = androidx.compose.ui.Alignment.Start,
                    composer = composer,
                    0x0
                )
                val compositeKeyHashCode =
                    currentCompositeKeyHashCode(composer, 0).hashCode()
                val compositionLocalMap =
                    composer.currentCompositionLocalMap
                val modifier = composer.materializeModifier(
                    modifier_
                )
                val companionInstance =
                    androidx.compose.ui.node.ComposeUiNode
                val lambdaConstructor =
                    ComposeUiNode.Companion.Constructor
                if (composer.applier == null) {
                    invalidApplier()
                }
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(lambdaConstructor)
                } else {
                    composer.useNode()
                }
                val composer_ =
                    androidx.compose.runtime.Updater.constructor_impl(
                        composer
                    )
                val setNodeState = ComposeUtils.setNodeState(
                    companionInstance, composer_, measurePolicy,
                    composer_,
                    compositionLocalMap
                )
                if (composer_.inserting || composer_.rememberedValue() != compositeKeyHashCode) {
                    ComposeUtils.applyRememberedLambda(
                        setNodeState,
                        compositeKeyHashCode,
                        composer_,
                        compositeKeyHashCode
                    )
                }
                androidx.compose.runtime.Updater.set_impl_2(
                    composer_,
                    modifier,
                    companionInstance.SetModifier
                )
                val columnScopeInstance =
                    androidx.compose.foundation.layout.ColumnScopeInstance
                // months, records and selectedMonth are read once from the same uiState, so the
                // summary and the branch below work from one consistent snapshot.
                val months = uiState.months
                val records = uiState.records
                val selectedMonth = uiState.selectedMonth
                // Negative durations are clamped to zero before summing, so one bad record cannot
                // lower the total. For example, durations 120, -5 and 30 give 150 seconds.
                var totalDuration = 0L
                val iterator = records.iterator()
                while (iterator.hasNext()) {
                    totalDuration += (iterator.next() as DrivingDetail).durationSeconds.coerceAtLeast(
                        0L
                    )
                }
                // The month card receives the list of months, the current selection, the computed
                // total and the callback. Picking a month is handled only through onMonthSelected.
                MonthSelectorCard(
                    months, selectedMonth, totalDuration,
                    onMonthSelected, composer, 0
                )
                // A 12dp vertical gap separates the month card from the state-dependent content
                // below.
                SpacerHelper.spacerHeight(12.0f, Modifier, composer, 6)
                // Loading is checked first, so an empty list while loading still shows the
                // spinner. Each branch opens its own replace group with a distinct key, so
                // switching state replaces that slot's content cleanly.
                if (uiState.isLoading) {
                    composer.startReplaceGroup(-1862812845)
                    // The loading box is full width and centers its single child. It uses the same
                    // node sequence as the outer column, nested inside it.
                    val modifier = Modifier.fillMaxWidth()
                    val measurePolicy_ = androidx.compose.foundation.layout.maybeCachedBoxMeasurePolicy(
                        alignment =
                            androidx.compose.ui.Alignment.Center,
                        propagateMinConstraints = false
                    )
                    val compositeKeyHashCode_ =
                        androidx.compose.runtime.currentCompositeKeyHashCode(
                            composer,
                            0
                        ).hashCode()
                    val compositionLocalMap_ =
                        composer.currentCompositionLocalMap
                    val modifier_ =
                        composer.materializeModifier(
                            modifier
                        )
                    val companionInstance_ =
                        androidx.compose.ui.node.ComposeUiNode
                    val lambdaConstructor =
                        ComposeUiNode.Companion.Constructor
                    if (composer.applier == null) {
                        invalidApplier()
                    }
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(lambdaConstructor)
                    } else {
                        composer.useNode()
                    }
                    val composer_ =
                        androidx.compose.runtime.Updater.constructor_impl(
                            composer
                        )
                    val setNodeState_ = ComposeUtils.setNodeState(
                        companionInstance_,
                        composer_, measurePolicy_, composer_,
                        compositionLocalMap_
                    )
                    if (composer_.inserting || composer_.rememberedValue() != compositeKeyHashCode_) {
                        ComposeUtils.applyRememberedLambda(
                            setNodeState_,
                            compositeKeyHashCode_,
                            composer_,
                            compositeKeyHashCode_
                        )
                    }
                    androidx.compose.runtime.Updater.set_impl_2(
                        composer_,
                        modifier_,
                        companionInstance_.SetModifier
                    )
                    val boxScopeInstance =
                        androidx.compose.foundation.layout.BoxScopeInstance
                    // The progress indicator is the only child of the centered box and takes no
                    // progress value.
                    CircularProgressIndicator_LxG7B9w(null, 0L, 0.0f, 0L, 0, composer, 0, 31)
                    composer.endNode()
                    // The box node is ended before its replace group, keeping the node and group
                    // nesting balanced.
                    composer.endReplaceGroup()
                } else if (records.isEmpty()) {
                    // The empty branch runs only when not loading and records is empty. Its box
                    // sits 40dp below the month card.
                    composer.startReplaceGroup(-1862594233)
                    val modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 40.dp)
                    val measurePolicy_ = androidx.compose.foundation.layout.maybeCachedBoxMeasurePolicy(
                        alignment =
                            androidx.compose.ui.Alignment.Center,
                        propagateMinConstraints = false
                    )
                    val compositeKeyHashCode =
                        androidx.compose.runtime.currentCompositeKeyHashCode(
                            composer,
                            0
                        ).hashCode()
                    val compositionLocalMap =
                        composer.currentCompositionLocalMap
                    val modifier_ =
                        composer.materializeModifier(
                            modifier
                        )
                    val companionInstance =
                        androidx.compose.ui.node.ComposeUiNode
                    val lambdaConstructor =
                        ComposeUiNode.Companion.Constructor
                    if (composer.applier == null) {
                        invalidApplier()
                    }
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(lambdaConstructor)
                    } else {
                        composer.useNode()
                    }
                    val composer_ =
                        androidx.compose.runtime.Updater.constructor_impl(
                            composer
                        )
                    val setNodeState = ComposeUtils.setNodeState(
                        companionInstance,
                        composer_, measurePolicy_, composer_,
                        compositionLocalMap
                    )
                    if (composer_.inserting || composer_.rememberedValue() != compositeKeyHashCode) {
                        ComposeUtils.applyRememberedLambda(
                            setNodeState,
                            compositeKeyHashCode,
                            composer_,
                            compositeKeyHashCode
                        )
                    }
                    androidx.compose.runtime.Updater.set_impl_2(
                        composer_,
                        modifier_,
                        companionInstance.SetModifier
                    )
                    val boxScopeInstance_ =
                        androidx.compose.foundation.layout.BoxScopeInstance
                    // A fixed message in the secondary text color is shown centered in the box
                    // when there are no records for the selection.
                    androidx.compose.material3.TextKt.Text__4IGK_g(
                        "没有更多数据",
                        null,
                        AppColors.textSecondary,
                        0L,
                        null,
                        null,
                        null,
                        0L,
                        null,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        null,
                        composer,
                        390,
                        0,
                        131066
                    )
                    composer.endNode()
                    composer.endReplaceGroup()
                } else {
                    // This branch is reached only when not loading and at least one record exists.
                    composer.startReplaceGroup(-1862357579)
                    val modifier_ = Modifier.fillMaxSize()
                    // Items in the list are separated by exactly 12dp. No gap is added before the
                    // first item or after the last.
                    val verticalArrangement =
                        androidx.compose.foundation.layout.Arrangement.spacedBy(
                            12.0f.dp
                        )
                    // The list content lambda is rebuilt only when a new uiState instance arrives.
                    // A fresh state object therefore makes the list re-read its records.
                    val isChanged =
                        composer.changedInstance(uiState)
                    var rememberedValue =
                        composer.rememberedValue()
                    if (isChanged || rememberedValue == androidx.compose.runtime.Composer.Companion.Empty) {
                        rememberedValue = MultiLambda(
                            uiState,
                            5
                        )
                        composer.updateRememberedValue(rememberedValue)
                    }
                    // The LazyColumn fills the remaining space and composes only the visible rows
                    // from the remembered content lambda.
                    androidx.compose.foundation.lazy.LazyDslKt.LazyColumn(
                        modifier_,
                        null,
                        null,
                        false,
                        verticalArrangement,
                        null,
                        null,
                        false,
                        null,
                        rememberedValue as Function1<LazyListScope, Unit>,
                        composer,
                        0x6006,
                        0x1EE
                    )
                    // Only the replace group ends here. This branch emitted no extra node of its
                    // own, so no endNode belongs here.
                    composer.endReplaceGroup()
                }
                // This closes the outer column opened at the start of the case. It must come after
                // whichever of the three branches ran.
                composer.endNode()
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            }
            Unit
        }
        
                    // Case 5 maps the captured span target and callback plus a SpanStyle and two
                    // Int positions straight onto the library call, and returns its result.
                    5 -> {
            androidx.compose.ui.text.platform.extensions.SpannableExtensions_androidKt.a(
                first as Spannable,
                second as Function4<Any?, Any?, Any?, Any?, Any?>,
                p0 as SpanStyle,
                p1 as Int,
                p2 as Int
            )
        }
        
                    // Case 6 mirrors case 4 for recharge history. It uses the same padding-aware
                    // skip check, the same column layout and the same three-way state switch, but
                    // sums amounts instead of durations.
                    6 -> {
            val uiState = first as RechargeHistoryUiState
            val onMonthSelected = second as (String) -> Unit
            val paddingValues = p0 as PaddingValues
            val composer = p1 as Composer
            val int = p2 as Int
            var changed_ = int
            // The padding's change state is filled in the same way as in case 4: 0x4 when the
            // composer sees a change, 0x2 when it does not, and only if the caller left bits 0x6
            // clear.
            if ((int and 0x6) == 0) {
                changed_ = changed_ or if (composer.changed(paddingValues)) 0x4 else 0x2
            }
            if (!composer.shouldExecute((changed_ and 0x13) != 0x12, changed_ and 0x1)) {
                composer.skipToGroupEnd()
            } else {
                if (isTraceInProgress()) {
                    traceEventStart(
                        1608534702,
                        changed_,
                        -1,
                        "com.dalrelor.ztsj.zentovr.presentation.screens.payment.RechargeHistoryContent.<anonymous> (RechargeHistoryScreen.kt:76)"
                    )
                }
                val modifier_ = Modifier
                    .fillMaxSize()
                    .padding(paddingValues)
                    .padding(horizontal = 16.dp)
                val measurePolicy = androidx.compose.foundation.layout.columnMeasurePolicy(
                    verticalArrangement =
                        androidx.compose.foundation.layout.Arrangement.Top,
                    horizontalAlignment = androidx.compose.ui.Alignment.Start,
                    composer = composer,
                    0x0
                )
                val compositeKeyHashCode =
                    currentCompositeKeyHashCode(composer, 0).hashCode()
                val compositionLocalMap =
                    composer.currentCompositionLocalMap
                val modifier = composer.materializeModifier(
                    modifier_
                )
                val companionInstance =
                    androidx.compose.ui.node.ComposeUiNode
                val lambdaConstructor =
                    ComposeUiNode.Companion.Constructor
                if (composer.applier == null) {
                    invalidApplier()
                }
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(lambdaConstructor)
                } else {
                    composer.useNode()
                }
                val composer_ =
                    androidx.compose.runtime.Updater.constructor_impl(
                        composer
                    )
                val setNodeState = ComposeUtils.setNodeState(
                    companionInstance,
                    composer_,
                    measurePolicy,
                    composer_,
                    compositionLocalMap
                )
                if (composer_.inserting || composer_.rememberedValue() != compositeKeyHashCode) {
                    ComposeUtils.applyRememberedLambda(
                        setNodeState,
                        compositeKeyHashCode,
                        composer_,
                        compositeKeyHashCode
                    )
                }
                androidx.compose.runtime.Updater.set_impl_2(
                    composer_,
                    modifier,
                    companionInstance.SetModifier
                )
                val columnScopeInstance =
                    androidx.compose.foundation.layout.ColumnScopeInstance
                val months = uiState.months
                val records = uiState.records
                val selectedMonth = uiState.selectedMonth
                // Amounts are summed as Doubles with no clamping, so a negative amount lowers the
                // total. For example, 10.0, 25.5 and -5.0 give 30.5.
                var totalAmount = 0.0
                val iterator = records.iterator()
                while (iterator.hasNext()) {
                    totalAmount += (iterator.next() as RechargeRecord).amount
                }
                // The recharge month card gets the Double total in place of a duration. Its months
                // and selection come from the same uiState snapshot as the list.
                RechargeMonthSelectorCard(
                    months,
                    selectedMonth,
                    totalAmount,
                    onMonthSelected,
                    composer, 0
                )
                SpacerHelper.spacerHeight(12.0f, Modifier, composer, 6)
                // Loading again takes precedence over the empty check. The replace-group keys
                // differ from case 4 and from each other, so each state owns its own slot content.
                if (uiState.isLoading) {
                    composer.startReplaceGroup(876403310)
                    val modifier = Modifier.fillMaxWidth()
                    val measurePolicy_ = androidx.compose.foundation.layout.maybeCachedBoxMeasurePolicy(
                        alignment = Alignment.Center, propagateMinConstraints = false)
                    val compositeKeyHashCode_ =
                        currentCompositeKeyHashCode(
                            composer,
                            0
                        ).hashCode()
                    val compositionLocalMap_ =
                        composer.currentCompositionLocalMap
                    val modifier_ =
                        composer.materializeModifier(
                            modifier
                        )
                    val companionInstance_ = ComposeUiNode
                    val lambdaConstructor =
                        ComposeUiNode.Companion.Constructor
                    if (composer.applier == null) {
                        invalidApplier()
                    }
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(lambdaConstructor)
                    } else {
                        composer.useNode()
                    }
                    val composer_ =
                        androidx.compose.runtime.Updater.constructor_impl(
                            composer
                        )
                    val setNodeState_ = ComposeUtils.setNodeState(
                        companionInstance_,
                        composer_, measurePolicy_, composer_,
                        compositionLocalMap_
                    )
                    if (composer_.inserting || composer_.rememberedValue() != compositeKeyHashCode_) {
                        ComposeUtils.applyRememberedLambda(setNodeState_,
                            compositeKeyHashCode_,
                            composer_,
                            compositeKeyHashCode_)
                    }
                    androidx.compose.runtime.Updater.set_impl_2(composer_,
                        modifier_,
                        companionInstance_.SetModifier)
                    val boxScopeInstance = BoxScopeInstance
                    // The spinner is centered in a full-width box while the recharge data loads.
                    CircularProgressIndicator_LxG7B9w(null, 0L, 0.0f, 0L, 0, composer, 0, 31)
                    composer.endNode()
                    composer.endReplaceGroup()
                } else if (records.isEmpty()) {
                    // The empty recharge state uses the same 40dp top offset and centered message
                    // as the driving history.
                    composer.startReplaceGroup(876621922)
                    val modifier = Modifier.fillMaxWidth().padding(top = 40.dp)
                    val measurePolicy_ = androidx.compose.foundation.layout.maybeCachedBoxMeasurePolicy(
                        alignment =
                            androidx.compose.ui.Alignment.Center,
                        propagateMinConstraints = false
                    )
                    val compositeKeyHashCode =
                        androidx.compose.runtime.currentCompositeKeyHashCode(
                            composer,
                            0
                        ).hashCode()
                    val compositionLocalMap =
                        composer.currentCompositionLocalMap
                    val modifier_ =
                        composer.materializeModifier(
                            modifier
                        )
                    val companionInstance =
                        androidx.compose.ui.node.ComposeUiNode
                    val lambdaConstructor =
                        ComposeUiNode.Companion.Constructor
                    if (composer.applier == null) {
                        invalidApplier()
                    }
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(lambdaConstructor)
                    } else {
                        composer.useNode()
                    }
                    val composer_ =
                        androidx.compose.runtime.Updater.constructor_impl(
                            composer
                        )
                    val setNodeState = ComposeUtils.setNodeState(
                        companionInstance, composer_,
                        measurePolicy_, composer_,
                        compositionLocalMap
                    )
                    if (composer_.inserting || composer_.rememberedValue() != compositeKeyHashCode) {
                        ComposeUtils.applyRememberedLambda(
                            setNodeState,
                            compositeKeyHashCode,
                            composer_,
                            compositeKeyHashCode
                        )
                    }
                    androidx.compose.runtime.Updater.set_impl_2(
                        composer_,
                        modifier_,
                        companionInstance.SetModifier
                    )
                    val boxScopeInstance_ =
                        androidx.compose.foundation.layout.BoxScopeInstance
                    androidx.compose.material3.TextKt.Text__4IGK_g(
                        "没有更多数据",
                        null,
                        AppColors.textSecondary,
                        0L,
                        null,
                        null,
                        null,
                        0L,
                        null,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        null,
                        composer,
                        390,
                        0,
                        131066
                    )
                    composer.endNode()
                    composer.endReplaceGroup()
                } else {
                    composer.startReplaceGroup(876858607)
                    val modifier_ = Modifier.fillMaxSize()
                    val verticalArrangement =
                        androidx.compose.foundation.layout.Arrangement.spacedBy(
                            12.0f.dp
                        )
                    // The recharge list content is remembered per uiState instance, with its own
                    // selector value on MultiLambda, separate from the driving list.
                    val isChanged =
                        composer.changedInstance(uiState)
                    var rememberedValue =
                        composer.rememberedValue()
                    if (isChanged || rememberedValue == androidx.compose.runtime.Composer.Companion.Empty) {
                        rememberedValue = MultiLambda(
                            uiState,
                            10
                        )
                        composer.updateRememberedValue(rememberedValue)
                    }
                    // The lazy list fills the space under the month card and spaces its items 12dp
                    // apart, the same as in case 4.
                    androidx.compose.foundation.lazy.LazyDslKt.LazyColumn(
                        modifier_,
                        null,
                        null,
                        false,
                        verticalArrangement,
                        null,
                        null,
                        false,
                        null,
                        rememberedValue as Function1<LazyListScope, Unit>,
                        composer,
                        0x6006, 0x1EE
                    )
                    composer.endReplaceGroup()
                }
                // This ends the outer recharge column, balancing the startReusableNode at the top
                // of the case.
                composer.endNode()
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            }
            Unit
        }
        
                    7 -> {
            // The pay button's content, re-expressed as app.payment.PayButtonLabel.
            val selectedAmount = first as Double?
            val isProcessing = second as MutableState<Boolean>
            // selectedAmount may be null, and the cast allows it. p0 is ignored, while the
            // composer and changed bits from p1 and p2 are passed through to the content
            // unchanged.
            val content: @androidx.compose.runtime.Composable () -> Unit = { app.payment.PayButtonLabel(selectedAmount, isProcessing) }
            (content as (Composer, Int) -> Unit)(p1 as Composer, p2 as Int)
            Unit
        }
                    // Case 8 passes the captured callback and value, a Throwable from p0, p1
                    // uncast and a CoroutineContext from p2, in that order.
                    8 -> {
            BufferedChannel.c(
                first as Function1<Any?, Unit>,
                second,
                p0 as Throwable,
                p1,
                p2 as kotlin.coroutines.CoroutineContext
            )
        }
        else -> {
            // The fallback covers any selector other than 0 through 8. It treats first as a map
            // from argument names to their string values, and second as the builder being filled
            // in.
            val map = first as Map<String, List<String>>
            val builder = second as NavArgBuilder
            val index = p0 as Int
            val argName = p1 as String
            val navType = p2 as NavArgType<Any?>
            // A name that is missing from the map makes the non-null assertion throw
            // NullPointerException. A present but empty list gets past this point.
            val values = map.get(argName)!!
            // Collection-typed and optional arguments go into the query, all others into the path
            val kind = if ((navType is NavSerializableType) || (builder.serializer as KSerializer<*>).descriptor.isElementOptional(
                    index
                )
            ) NavArgKind.QUERY else NavArgKind.PATH
            // The descriptor is consulted only when navType is not a NavSerializableType, and
            // index is read there as the argument's element position in the builder's serializer.
            when (kind) {
                NavArgKind.PATH -> {
                    // A path argument needs exactly one value. A list of zero or two values throws
                    // IllegalArgumentException, with a message that gives the argument name and
                    // the count found.
                    if (values.size == 1) {
                        val value = values.first()
                        // Each path argument appends "/" and the raw value, so call order fixes
                        // segment order. For example, path "trip" with value "7" becomes "trip/7".
                        builder.path = builder.path + "/" + value
                    } else {
                        throw IllegalArgumentException(("Expected one value for argument $argName, " + "found ${values.size}values instead.").toString())
                    }
                }
                
                                    NavArgKind.QUERY -> {
                    // Every value is added as its own query entry, in list order. An empty list
                    // adds nothing, and repeated values are added repeatedly, so ["a","b"]
                    // produces two addQuery calls.
                    for (value in values) {
                        builder.addQuery(argName, value)
                    }
                }
            }
            // The fallback returns Unit. Its result lies entirely in the changes made to the
            // builder's path or query.
            Unit
        }
    }
}
