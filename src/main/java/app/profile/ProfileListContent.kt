package app.profile

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

/** One item of the profile list. */
interface ProfileListContent {
    @Composable
    fun LazyItemScope.Content()
}
