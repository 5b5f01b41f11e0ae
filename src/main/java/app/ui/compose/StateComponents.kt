package app.ui.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.AppColors

/**
 * Shared list states: an empty list with an emoji, a title, a subtitle and one action button, and a
 * spinner with a message while a list loads.
 */
@Composable
fun emptyStateView(
    emoji: String,
    title: String,
    subtitle: String,
    actionText: String,
    onAction: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier.fillMaxSize().padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(text = emoji, fontSize = 40.sp)
        Text(text = title, color = AppColors.textPrimary, fontSize = 16.sp, fontWeight = FontWeight.Bold)
        Text(text = subtitle, color = AppColors.textSecondary, fontSize = 13.sp, textAlign = TextAlign.Center)
        Button(onClick = onAction) { Text(text = actionText) }
    }
}

@Composable
fun loadingView(message: String, modifier: Modifier = Modifier) {
    Column(
        modifier = modifier.fillMaxSize().padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        CircularProgressIndicator(color = AppColors.primary)
        Text(text = message, color = AppColors.textSecondary, fontSize = 13.sp)
    }
}

/**
 * A small rounded badge in [tint] with white text (the body of [StatusBadgeContent]): [fontSize] is
 * both the font size and the line height, padded 6dp across and 1dp down.
 */
@Composable
fun statusLabel(text: String, tint: Color, fontSize: TextUnit, modifier: Modifier = Modifier) {
    Text(
        text = text,
        modifier = modifier.clip(RoundedCornerShape(4.dp)).background(tint).padding(horizontal = 6.dp, vertical = 1.dp),
        color = Color.White,
        fontSize = fontSize,
        fontWeight = FontWeight.Medium,
        lineHeight = fontSize,
    )
}
