/*
 * Holds the profile screen's state in three flows: UI flags, the signed-in user, and a point
 * balance. Read-only views are exposed, while the action classes in this package write the
 * internal flows directly. Construction triggers a forced session refresh that fills the user and
 * points. The redeem, update, avatar and logout actions reach the same repositories through the
 * internal properties.
 */
package app.profile

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.connection.PointsRepository
import app.connection.UserRepository
import app.result.AppShutdownManager
import app.result.Failure
import app.result.Success
import com.dalrelor.ztsj.zentovr.domain.model.User
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class UserProfileViewModel(
    internal val userRepository: UserRepository,
    internal val appExitManager: AppShutdownManager,
    internal val pointsRepository: PointsRepository
) : ViewModel() {

    internal val _uiState = MutableStateFlow(ProfileUiState())
    internal val mutableUiState get() = _uiState
    val uiState: StateFlow<ProfileUiState> = _uiState.asStateFlow()

    internal val _user = MutableStateFlow<User?>(null)
    val user: StateFlow<User?> = _user.asStateFlow()
    private val _points = MutableStateFlow(0L)
    val points: StateFlow<Long> = _points.asStateFlow()

    init {
        loadUserInfo()
    }

    /**
     * 清除当前消息状态
     */
    fun clearMessage() {
        // Resets only the one-shot success flags. The error message is cleared separately by
        // clearError.
        _uiState.value = _uiState.value.copy(logoutSuccess = false, profileUpdated = false)
    }

    /**
     * 加载用户信息
     */
    fun loadUserInfo() {
        viewModelScope.launch {
            // This uses isLoadingProfile rather than isLoading, so the refresh and an action's
            // loading flag are set and cleared independently.
            _uiState.value = _uiState.value.copy(isLoadingProfile = true)
            when (val result = (userRepository as app.remote.AuthRepositoryImpl).refreshSession(force = true)) {
                is Success -> {
                    _user.value = result.value
                    // A Success carrying null clears _user but keeps the previous points value.
                    result.value?.let { _points.value = it.points }
                    _uiState.value = _uiState.value.copy(isLoadingProfile = false)
                }
                is Failure -> {
                    _uiState.value = _uiState.value.copy(
                        isLoadingProfile = false,
                        error = "加载用户信息失败: ${result.exception.message}"
                    )
                }
            }
        }
    }

    fun clearError() {
        _uiState.value = _uiState.value.copy(error = null)
    }

    /** 兑换码 */
    suspend fun submitCode(code: String) = ExchangePoints(this, code)()

    /** 修改昵称 */
    fun updateUser(user: User) {
        // Unlike submitCode, this returns at once and runs the update in the view model's own
        // scope.
        viewModelScope.launch { UpdateUserInfo(this@UserProfileViewModel, user)() }
    }
}
