package app.device

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.connection.AccountRepository
import app.connection.DevicePackageRepository
import app.connection.CategoryRepository
import app.connection.PointsRepository
import app.connection.UserRepository
import app.data.storage.LocalStorage
import app.result.Result
import com.dalrelor.ztsj.zentovr.domain.model.Device
import com.dalrelor.ztsj.zentovr.domain.model.DevicePackage
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * The mutable flows are internal so the loadDevice extension in another file can write them.
 * Callers outside the module get only the read-only StateFlow views.
 */
class DeviceViewModel(
    internal val devicePackageRepository: DevicePackageRepository,
    deviceRepository: CategoryRepository,
    internal val zoneRepository: AccountRepository,
    private val pointsRepository: PointsRepository,
    private val userRepository: UserRepository,
    private val localStorage: LocalStorage
) : ViewModel() {

    internal val _devicePackages = MutableStateFlow<List<DevicePackage>>(emptyList())
    val devicePackages: StateFlow<List<DevicePackage>> = _devicePackages.asStateFlow()

    internal val _loading = MutableStateFlow(false)
    val loading: StateFlow<Boolean> = _loading.asStateFlow()

    internal val _errorMessage = MutableStateFlow<String?>(null)
    val errorMessage: StateFlow<String?> = _errorMessage.asStateFlow()

    // The chosen package (the screen reads it under this name).
    private val _selectedDeviceId = MutableStateFlow<DevicePackage?>(null)
    val selectedDeviceId: StateFlow<DevicePackage?> = _selectedDeviceId.asStateFlow()

    private val _points = MutableStateFlow<Long>(0L)
    val points: StateFlow<Long> = _points.asStateFlow()

    private val _balance = MutableStateFlow<Double>(0.0)
    val balance: StateFlow<Double> = _balance.asStateFlow()


    /**
     * Each call launches its own coroutine, so overlapping calls may finish out of order, and the
     * last one to finish wins.
     */
    fun loadBalance() {
        viewModelScope.launch {
            // Forces a session refresh on every call. A failure keeps the previous balance, and a
            // successful result with no data resets it to 0.0.
            val result = userRepository.refreshSession(force = true)
            if (result is Result.Success) {
                val balance = result.data?.balance ?: 0.0
                _balance.value = balance
            }
        }
    }

    fun loadPoints() {
        viewModelScope.launch {
            localStorage.getUserId()
            val result = pointsRepository.fetchUserPoints()
            // A failure keeps the previous points value.
            if (result is Result.Success) _points.value = result.data
        }
    }

    /**
     * Keeps the chosen package in step with the list: after each load it points at the package
     * of the same id in the new list, or at nothing when that id is gone.
     */
    suspend fun observePackages() {
        _devicePackages.collect { list ->
            _selectedDeviceId.value = _selectedDeviceId.value?.let { chosen -> list.find { it.id == chosen.id } }
        }
    }

    /** Chooses the package with [id] from the loaded list. */
    fun selectPackage(id: Long) {
        _selectedDeviceId.value = _devicePackages.value.find { it.id == id }
    }

    /** Clears the packages, the choice and the error when the screen is left. */
    fun resetState() {
        _devicePackages.value = emptyList()
        _selectedDeviceId.value = null
        _errorMessage.value = null
    }
}
