package app.profile

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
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
        ProfileContentLambda(user, onEdit, isLoadingProfile, onSettingsClick)(this, null, null)
    }
}
