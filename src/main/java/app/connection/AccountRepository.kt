package app.connection

import app.result.Result

/**
 * Zones, venues and their devices; ApiDataSource implements it.
 */
interface AccountRepository {
    suspend fun fetchDevices(): Result<Any?>
    suspend fun fetchDeviceById(id: Long): Result<Any?>
    suspend fun fetchDevice(roomId: Long): Result<Any?>
}
