/*
 * Draws the profile header. It is a full-width card with 16 dp corners whose body comes from
 * ProfileContentLambda. ProfileAvatar shows the user's picture through Coil, or a single-character
 * fallback when there is no picture.
 */
package app.profile

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import app.theme.AppColors
import coil.compose.AsyncImage
import androidx.compose.ui.unit.dp
import com.dalrelor.ztsj.zentovr.domain.model.User

/** The profile header card; its body is ProfileContentLambda. */
@Composable
fun UserInfoCard(user: User?, onEdit: () -> Unit, isLoadingProfile: Boolean, onSettingsClick: () -> Unit) {
    Card(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(16.dp),
        elevation = CardDefaults.cardElevation(defaultElevation = 4.dp)
    ) {
        // The lambda is invoked at once with the card's content scope as receiver and null for its
        // other two arguments.
        ProfileContentLambda(user, onEdit, isLoadingProfile, onSettingsClick)(this, null, null)
    }
}

/**
 * The header's avatar (liveroom.ui.CardContentLambda kind 1): the picture, or the name's initial;
 * a tap calls onClickFollow. flag is the profile's loading flag.
 */
@Composable
fun ProfileAvatar(user: User?, flag: Boolean, onClickFollow: () -> Unit) {
    // Taps are enabled only when a user is present, so no click reaches onClickFollow while the
    // profile is missing.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .clickable(enabled = user != null, onClick = { onClickFollow() })
    ) {
        val avatarUrl = user?.avatar
        // A null user, a null avatar and an empty URL all fall through to the text fallback.
        if (!avatarUrl.isNullOrEmpty()) {
            AsyncImage(
                model = avatarUrl,
                contentDescription = null,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop
            )
        } else {
            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.Center
            ) {
                // For example, username "Lee" gives "L", and a blank username gives "U". With no
                // user, a true loading flag shows "…" and a false one shows "U".
                val initial = if (user != null) {
                    user.username.takeIf { it.isNotBlank() }?.take(1) ?: "U"
                } else if (flag) "…" else "U"
                Text(
                    text = initial,
                    color = AppColors.textPrimary,
                    fontSize = 24.sp,
                    fontWeight = FontWeight.Bold
                )
            }
        }
    }
}
