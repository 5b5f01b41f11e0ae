package app.connection

import com.dalrelor.ztsj.zentovr.domain.model.DevicePackage

/**
 * A vehicle's time packages; app.remote.DevicePackageRepository implements it.
 */
interface DevicePackageRepository {
    suspend fun fetchDevicePackages(deviceId: Long): List<DevicePackage>
}
