/*
 * Loads a depot's devices from ApiService and maps each DTO onto the Device model, returning
 * Success with the list or Failure with an exception. The depot id must parse as a Long. A non-200
 * code or null data yields Failure with the response message, and any thrown exception is also
 * returned as Failure.
 */
package app.remote

import app.api.ApiService
import app.connection.CategoryRepository
import app.result.AppResult
import app.result.Failure
import app.result.Success
import com.dalrelor.ztsj.zentovr.domain.model.Device
import com.dalrelor.ztsj.zentovr.domain.model.DeviceStatus
import com.dalrelor.ztsj.zentovr.domain.model.DeviceType
import kotlin.math.roundToInt

class DeviceRepositoryImpl(
    private val apiService: ApiService
) : CategoryRepository {
    
    override suspend fun getDevices(depotId: String): AppResult<List<Device>> {
        return try {
            // A non-numeric id returns Failure before any network call is made.
            val parsedDepotId = depotId.toLongOrNull()
                ?: return Failure(Exception("无效的场馆ID"))
                
            val response = apiService.getDeviceList(parsedDepotId)
            
            if (response.code == 200 && response.data != null) {
                val devices = response.data.map { dto ->
                    val deviceId = dto.id?.toString() ?: "${parsedDepotId}_unknown"
                    val deviceName = dto.name ?: "设备${dto.id?.toString() ?: deviceId}"
                    
                    val mappedDepotId = parsedDepotId.toString()
                    // Every device is typed as CAR whatever the DTO holds.
                    val mappedType = DeviceType.CAR
                    // A null cover image becomes "". In the battery value below, a null voltage
                    // counts as 6.4 and gives "0.0", 8.9 is clamped to 100 and gives "100.0", and
                    // the integer / and % of the tenths count print one decimal.
                    val mappedCoverImage = dto.coverImage ?: ""
                    // Voltage 6.4..8.4 mapped to a 0..100 percentage with one decimal place
                    val mappedBattery = (((dto.voltage ?: 6.4f) - 6.4) / 2.0 * 100.0)
                        .coerceIn(0.0, 100.0)
                        .times(10)
                        .roundToInt()
                        .let { "${it / 10}.${it % 10}" }
                    
                    // Lowercasing makes the English values match in any case; a null or unmatched
                    // status falls to IDLE.
                    val mappedStatus = when (dto.status?.lowercase()) {
                        "空闲", "idle" -> DeviceStatus.IDLE
                        "使用中", "运行中", "running" -> DeviceStatus.IN_USE
                        "维护中", "maintenance" -> DeviceStatus.MAINTENANCE
                        "故障", "fault", "offline" -> DeviceStatus.OFFLINE
                        else -> DeviceStatus.IDLE
                    }
                    
                    Device(
                        id = deviceId,
                        name = deviceName,
                        liveRoomId = mappedDepotId,
                        type = mappedType,
                        color = "未知",
                        status = mappedStatus,
                        batteryLevel = mappedBattery,
                        coverImage = mappedCoverImage,
                        deviceSerial = dto.deviceSerial,
                        driverName = dto.drivername,
                        imageDeviceSerial = dto.imageDeviceSerial,
                        online = dto.online
                    )
                }
                Success(devices)
            } else {
                // This branch covers both a non-200 code and a 200 code with null data.
                Failure(Exception(response.msg))
            }
        } catch (e: Exception) {
            Failure(e)
        }
    }
}
