/*
 * Fetches the pricing rules of one device and turns them into DevicePackage values, filling
 * defaults for missing fields. Unlike the Result-returning repositories, every failure path gives
 * an empty list, so callers cannot tell an error from a device with no packages.
 */
package app.remote

import app.api.ApiService
import com.dalrelor.ztsj.zentovr.data.network.dto.DevicePackageDto
import com.dalrelor.ztsj.zentovr.domain.model.DevicePackage

/**
 * 设备套餐远程仓库实现。
 */
class DevicePackageRepository(
    private val apiService: ApiService
) : app.connection.DevicePackageRepository {

    override suspend fun fetchDevicePackages(deviceId: Long): List<DevicePackage> {
        return try {
            val response = apiService.getDeviceRules(deviceId)
            val rules: List<DevicePackageDto>? = response.data
            // Only the code is checked here, so a 200 reply with null data reaches the ?:
            // emptyList() below.
            if (response.code == 200) {
                // Rules without an id are dropped; an id of 7 with no name becomes "套餐7".
                // Non-integer nums give 0 minutes, and isEnabled is true only for "1".
                rules?.mapNotNull { rule ->
                    val id = rule.id ?: return@mapNotNull null
                    // price stays in the API's string form and defaults to "0"; type defaults to
                    // "unknown".
                    DevicePackage(
                        id = id,
                        name = rule.name ?: "套餐$id",
                        price = rule.currentPrice ?: "0",
                        minutes = rule.nums?.toIntOrNull() ?: 0,
                        isEnabled = rule.isEnabled == "1",
                        type = rule.type ?: "unknown"
                    )
                } ?: emptyList()
            } else {
                emptyList()
            }
        } catch (e: Exception) {
            emptyList()
        }
    }
}
