/*
 * Renders a consent sheet in two stages. A kind-0 instance wraps the layout in a padded
 * BoxWithConstraints and hands that scope to a fresh kind-1 instance. The kind-1 instance sizes a
 * column to 60% of the measured height. That column stacks a top bar, a scrolling block with an
 * intro line and an annotated agreement sentence, a divider, and a decline/accept button row. Link
 * taps go through a remembered AnnotationClickLambda built from the text and the content callback,
 * while the buttons call onDecline and onAccept directly.
 */
package app.ui.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.ClickableText
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import app.theme.AppColors

/**
 * kind picks the branch in Content: 0 builds the outer box, and any other value builds the body,
 * which requires a BoxWithConstraintsScope as scope.
 */
class AgreementSheetLambda(
    val content: ((Any?, Any?) -> Unit),
    val onDecline: (() -> Unit),
    val onAccept: (() -> Unit),
    val kind: Int,
) {
    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    fun Content(scope: Any?) {
        when (kind) {
            0 -> {
                // Kind 0: content of the bottom sheet
                BoxWithConstraints(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(16.dp),
                ) {
                    // Delegates to a kind-1 copy with the same callbacks and passes this box scope
                    // so the body can read maxHeight; a scope from anywhere else would fail the
                    // cast in the body.
                    AgreementSheetLambda(content, onDecline, onAccept, 1).Content(this)
                }
            }
            else -> {
                // Kind 1: sheet body, 60% of the available height
                val boxScope = scope as BoxWithConstraintsScope
                // The cast throws ClassCastException for any other scope type; for example, a
                // maxHeight of 800.dp gives a 480.dp sheet.
                val sheetHeight = boxScope.maxHeight * 0.6f

                Column(
                    modifier = Modifier.height(
                        sheetHeight
                    ).fillMaxWidth(),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    TopAppBar(
                        title = ConsentLambdas.topBarTitle,
                    )
                    Spacer(Modifier.height(12.dp))
                    // weight(1f) gives this column whatever height is left after the top bar,
                    // spacers, divider and button row, so long text scrolls inside it instead of
                    // pushing the buttons out of the sheet.
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .then(Modifier.weight(1f))
                            .then(Modifier.verticalScroll(rememberScrollState())),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start,
                    ) {
                        Text(
                            text = "欢迎使用本应用。为保障您的权益，请您在使用前认真阅读并同意以下条款：",
                            color = MaterialTheme.colorScheme.onSurface,
                            style = MaterialTheme.typography.bodyLarge,
                        )
                        Spacer(Modifier.height(12.dp))
                        // Links are tagged "terms" / "privacy" so the click handler can tell them apart
                        val message = buildAnnotatedString {
                            append("我已阅读并同意")
                            // The tag covers everything appended until the matching pop();
                            // withStyle closes only the style, so without pop() the connector text
                            // after the title would carry this tag too.
                            pushStringAnnotation("terms", "https://app.example/user-agreement.html")
                            withStyle(SpanStyle(color = AppColors.primary, textDecoration = TextDecoration.Underline)) {
                                append("《用户服务协议》")
                            }
                            pop()
                            append("和")
                            pushStringAnnotation("privacy", "https://app.example/privacy-policy.html")
                            withStyle(SpanStyle(color = AppColors.primary, textDecoration = TextDecoration.Underline)) {
                                append("《隐私政策》")
                            }
                            pop()
                            append("。不同意将无法进入应用。")
                        }
                        val style = MaterialTheme.typography.bodyMedium.copy(color = MaterialTheme.colorScheme.onSurface)
                        // AnnotatedString compares by content, so the message rebuilt on each
                        // recomposition still matches the key and the same handler is reused; a
                        // new handler is made only when the text or the content callback changes.
                        val onClick = remember(message, content) {
                            AnnotationClickLambda(0, message, content)
                        }
                        ClickableText(
                            text = message,
                            style = style,
                            onClick = onClick,
                        )
                    }
                    HorizontalDivider()
                    Spacer(Modifier.height(12.dp))
                    Row(
                        Modifier.fillMaxWidth(),
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.Start,
                    ) {
                        // Both buttons take weight(1f), so they split the row width left after the
                        // 12.dp spacer equally; for example, a 328.dp row gives 158.dp each.
                        OutlinedButton(
                            onClick = onDecline,
                            modifier = Modifier.weight(1f).then(Modifier),
                            content = ConsentLambdas.declineLabel,
                        )
                        Spacer(Modifier.width(12.dp))
                        Button(
                            onClick = onAccept,
                            modifier = Modifier.weight(1f).then(Modifier),
                            content = ConsentLambdas.acceptLabel,
                        )
                    }
                }
            }
        }
    }
}
