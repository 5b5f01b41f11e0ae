/*
 * Shared building blocks of the auth screens: AuthCard frames each AuthInputRow, and AuthButton
 * submits. The row shows the field's value from state but never writes to it, so typed text
 * reaches the state only through the caller's onValueChange handler.
 */
package app.login

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.AppColors

/**
 * The layout the auth cards' phone, code and password rows share: [icon], [leading], the field for
 * [state] with hint [hint] of AuthHintLambda, taking the width the rest leaves, then [trailing].
 */
@Composable
fun AuthInputRow(
    icon: String,
    iconColor: Color,
    state: MutableState<String>,
    onValueChange: (String) -> Unit,
    hint: Int,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    visualTransformation: VisualTransformation = VisualTransformation.None,
    leading: @Composable RowScope.() -> Unit = {},
    trailing: @Composable RowScope.() -> Unit = {},
) {
    // A fixed 56 dp row with 12 dp side padding; every child is centred vertically.
    Row(
        modifier = Modifier.fillMaxWidth().height(56.dp).padding(horizontal = 12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The order is icon, leading slot, a 12 dp gap, the field, then the trailing slot; callers
        // that leave the slots empty get just the icon and the field.
        Text(icon, color = iconColor, fontSize = 18.sp)
        leading()
        Spacer(Modifier.width(12.dp))
        // weight(1f) gives the field whatever width remains after the icon, the slots and the
        // spacer are measured; its decoration box comes from AuthHintLambda built with this state
        // and hint id, which wraps the inner field.
        BasicTextField(
            value = state.value,
            onValueChange = onValueChange,
            modifier = Modifier.weight(1.0f),
            singleLine = true,
            keyboardOptions = keyboardOptions,
            visualTransformation = visualTransformation,
            decorationBox = { inner -> AuthHintLambda(state, hint)(inner) },
        )
        trailing()
    }
}

/** The rounded, primary-bordered card around each input row of the auth screens. */
@Composable
fun AuthCard(content: @Composable () -> Unit) {
    // A light grey fill with no elevation, so the 1 dp primary border alone marks the card's edge.
    Card(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(28.dp),
        colors = CardDefaults.cardColors(containerColor = Color(0xFFF6F7F9)),
        elevation = CardDefaults.cardElevation(defaultElevation = 0.dp),
        border = BorderStroke(1.dp, AppColors.primary),
    ) { content() }
}

/** The full-width primary submit button of the auth screens, greyed while not [enabled]. */
@Composable
fun AuthButton(enabled: Boolean, onClick: () -> Unit, content: @Composable RowScope.() -> Unit) {
    // Padding comes before fillMaxWidth, so the button spans the parent width minus 32 dp; while
    // disabled, it shows a grey container with white text.
    Button(
        onClick = onClick,
        modifier = Modifier.padding(horizontal = 16.dp).fillMaxWidth().height(40.dp),
        enabled = enabled,
        shape = RoundedCornerShape(26.dp),
        colors = ButtonDefaults.buttonColors(
            containerColor = AppColors.primary,
            contentColor = Color.White,
            disabledContainerColor = Color(0xFFBFC7D1),
            disabledContentColor = Color.White,
        ),
        content = content,
    )
}
