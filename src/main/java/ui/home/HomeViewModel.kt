/*
 * Holds the home screen's state in StateFlows and fills them from three repositories. initialize
 * starts three separate coroutines in viewModelScope, one each for zones, banners and notices.
 * They can finish in any order, and each writes only its own flow. Zone results update
 * HomeUiState, including isLoading and errorMessage. Calling initialize again repeats all three
 * loads and replaces values that succeed.
 */
package ui.home

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.connection.AccountRepository
import app.connection.ConfigStore
import app.connection.NotificationRepository
import app.result.Result
import com.dalrelor.ztsj.zentovr.domain.model.Notice
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * 首页 ViewModel，加载区域列表、Banner、通知公告等数据
 */
class HomeViewModel(
    val zoneRepository: AccountRepository,
    val bannerRepository: ConfigStore,
    val noticeRepository: NotificationRepository,
) : ViewModel() {
    /**
     * The state starts empty, not loading and with no error, so before any load the list shows
     * only the header and the gap.
     */
    private val mutableUiState: MutableStateFlow<HomeUiState> = MutableStateFlow(
        HomeUiState(zones = emptyList(), isLoading = false, errorMessage = "")
    )

    /**
     * These lists stay empty until a fetch succeeds, and a later failure leaves the previous value
     * in place.
     */
    private val mutableBanners: MutableStateFlow<List<Any>> = MutableStateFlow(emptyList())
    val banners = mutableBanners.asStateFlow()

    private val mutableNotices: MutableStateFlow<List<String>> = MutableStateFlow(emptyList())
    val notices = mutableNotices.asStateFlow()

    private val mutableErrorMessage = MutableStateFlow<String?>(null)
    val uiState: StateFlow<HomeUiState> = mutableUiState.asStateFlow()

    /** Loads the zones, banners and notices; the Home route calls it each time the screen is shown. */
    fun initialize() {
        viewModelScope.launch {
            // The copy keeps the current zones while it sets loading and clears any old error, so
            // earlier zones stay listed during a reload.
            mutableUiState.value = mutableUiState.value.copy(isLoading = true, errorMessage = "")
            when (val result = zoneRepository.fetchDevices()) {
                is Result.Success -> {
                    // On success errorMessage stays as the empty string set just above.
                    mutableUiState.value = mutableUiState.value.copy(
                        isLoading = false,
                        zones = result.data as List<Any>,
                    )
                }
                is Result.Failure -> {
                    // zones is not touched here, so zones from an earlier successful load stay
                    // below the error row. If the exception has no message, the fixed fallback
                    // text is shown.
                    mutableUiState.value = mutableUiState.value.copy(
                        isLoading = false,
                        errorMessage = result.exception.message ?: "加载失败",
                    )
                }
            }
        }

        viewModelScope.launch {
            when (val result = bannerRepository.fetchBanners(1)) {
                is Result.Success -> mutableBanners.value = result.data as List<Any>
                is Result.Failure -> {
                    mutableErrorMessage.value = result.exception.message ?: "Banner 加载失败"
                }
            }
        }

        viewModelScope.launch {
            when (val result = noticeRepository.getNotices()) {
                is Result.Success -> {
                    // Only each Notice's title is kept, because the ticker takes plain strings.
                    val notices = (result.data as List<Notice>).map { it.title }
                    mutableNotices.value = notices
                }
                is Result.Failure -> {
                    mutableErrorMessage.value = result.exception.message ?: "通知加载失败"
                }
            }
        }
    }
}
