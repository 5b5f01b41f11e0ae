/*
 * Runs car sessions and trip queries against the REST API and returns each outcome as a Result.
 * startCar and endCar first call ensureMqttConnected, then post their request. status sends a
 * heartbeat through the CameraConnectionManager instead of the API. History and ranking are plain
 * reads. A Success needs code 200 and, where data is read, non-null data; anything else gives a
 * Failure with the server msg. Exceptions, including ones thrown while connecting MQTT, are caught
 * into Failure.
 */
package app.remote

import app.api.ApiService
import app.connection.CameraConnectionManager
import app.connection.CarOrderRepository
import app.device2.MqttDeviceClient
import app.service.MqttService
import app.result.Failure
import app.result.Result
import app.result.Success
import com.dalrelor.ztsj.zentovr.data.network.dto.CarEndRequest
import com.dalrelor.ztsj.zentovr.data.network.dto.CarEndResponseData
import com.dalrelor.ztsj.zentovr.data.network.dto.CarStartRequest
import com.dalrelor.ztsj.zentovr.data.network.dto.CarStartResponseData
import com.dalrelor.ztsj.zentovr.domain.model.DrivingDetail
import com.dalrelor.ztsj.zentovr.domain.model.MQTTConnectionState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.datetime.Instant

/**
 * 实现 CarOrderRepository 接口
 */
class TripRepositoryImpl(
    private val apiService: ApiService,
    internal val mqttService: MqttService,
    private val realTimeRepository: CameraConnectionManager
) : CarOrderRepository {

    /**
     * The lazy delegate creates the scope and its job only on first access. SupervisorJob keeps
     * one failed child from cancelling its siblings.
     */
    private val repositoryScope by lazy { CoroutineScope(SupervisorJob() + Dispatchers.IO) }

    override suspend fun startCar(
        userId: String,
        carId: String,
        venueId: String,
        packageId: Long,
        type: String
    ): Result<CarStartResponseData> {
        // ensureMqttConnected runs inside the try, so an exception while connecting returns
        // Failure and the API call is never made.
        return try {
            // 确保 MQTT 已连接
            ensureMqttConnected(userId)
            
            // Non-numeric ids become 0 instead of failing.
            val request = CarStartRequest(
                userId = userId.toIntOrNull() ?: 0,
                carId = carId.toIntOrNull() ?: 0,
                venueId = venueId.toIntOrNull() ?: 0,
                packageId = packageId.toInt(),
                type = type
            )
            
            val response = apiService.startCar(request)
            
            if (response.code == 200) {
                // A 200 response with null data is still a Failure, reported with the server's
                // msg.
                response.data?.let { startResponse ->
                    Success(startResponse)
                } ?: Failure(Exception(response.msg))
            } else {
                Failure(Exception(response.msg))
            }
        } catch (e: Exception) {
            Failure(e)
        }
    }

    override suspend fun endCar(orderId: String, userId: String, status: String): Result<CarEndResponseData> {
        return try {
            // 确保 MQTT 已连接
            ensureMqttConnected(userId)
            
            // orderId is sent as the given String, while userId is converted to an Int with 0 as
            // the fallback.
            val request = CarEndRequest(
                orderId = orderId,
                userId = userId.toIntOrNull() ?: 0,
                status = status,
            )
            

            val response = apiService.endCar(request)
            
            if (response.code == 200) {
                response.data?.let { endResponse ->
                    Success(endResponse)
                } ?: Failure(Exception(response.msg))
            } else {
                Failure(Exception(response.msg))
            }
        } catch (e: Exception) {
            Failure(e)
        }
    }
    
    /**
     * The drive's heartbeat: publishes the order, user and connected device on the heartbeat topic.
     */
    override suspend fun status(orderId: String, userId: String): Result<Unit> =
        try {
            // A null deviceId is sent as an empty string. Any exception from sendHeartbeat becomes
            // a Failure.
            realTimeRepository.sendHeartbeat(orderId, userId, realTimeRepository.deviceId.orEmpty())
            Success(Unit)
        } catch (e: Exception) {
            Failure(e)
        }

    /**
     * 确保 MQTT 连接
     * 如果未连接，则建立新的 MQTT 连接；userId 是客户端 ID 的后缀
     */
    private suspend fun ensureMqttConnected(userId: String) {
        // If mqttService is not an MqttDeviceClient, the cast throws. The state is then taken as
        // DISCONNECTED, which leads to a fresh connect.
        val currentState = try {
            (mqttService as MqttDeviceClient).connectionState.value
        } catch (e: Exception) {
            MQTTConnectionState.DISCONNECTED
        }
        
        when (currentState) {
            MQTTConnectionState.CONNECTED -> {
                // 已连接，直接返回
            }
            MQTTConnectionState.CONNECTING,
            MQTTConnectionState.RECONNECTING -> {
                // 正在连接中，等待连接完成
                withTimeoutOrNull(5000L) {
                    // The wait lasts at most 5000 ms. On timeout withTimeoutOrNull just returns
                    // null, and the caller goes on to the API call without knowing the outcome.
                    MqttConnectionWaiter(this@TripRepositoryImpl).waitForConnection()
                }
            }
            else -> {
                // 未连接，建立新连接
                withContext(Dispatchers.Default) {
                    // withContext suspends the caller until the connect block finishes on the
                    // Default dispatcher. The userId is handed to MqttClientConnector with the
                    // repository itself.
                    MqttClientConnector(userId, this@TripRepositoryImpl).connect()
                }
            }
        }
    }

    /**
     * The return type is inferred from the try expression, which yields a Result of a
     * DrivingDetail list.
     */
    override suspend fun getDrivingHistory(month: String, page: Int, pageSize: Int) =
        try {
            val response = apiService.getMyDrivingDetail(
                month = month,
                page = page,
                size = pageSize
            )
            if (response.code == 200) {
                response.data?.let { list ->
                    val domainList = list.map { dto ->
                        val startTimeMillis = dto.startTime?.takeIf { it.isNotBlank() }?.let {
                            // A timestamp that is not valid ISO-8601 gives 0, the same value as a
                            // missing or blank one.
                            try { Instant.parse(it).toEpochMilliseconds() } catch (_: Exception) { 0L }
                        } ?: 0L
                        val endTimeMillis = dto.endTime?.takeIf { it.isNotBlank() }?.let {
                            try { Instant.parse(it).toEpochMilliseconds() } catch (_: Exception) { 0L }
                        } ?: 0L
                        // Example: start 1_000_000 ms and end 1_330_500 ms give 330_500 / 1000 =
                        // 330 seconds, because integer division drops the 500 ms. A missing end
                        // (0) is not greater than the start, so the duration is 0.
                        val durationSec = if (endTimeMillis > startTimeMillis) (endTimeMillis - startTimeMillis) / 1000 else 0L
                        // The id falls back from orderId to the record id to "".
                        DrivingDetail(
                            id = dto.orderId ?: dto.id?.toString() ?: "",
                            orderId = dto.orderId,
                            sessionId = dto.sessionId,
                            // customerId 在 API 层为 Long，统一为 String
                            userId = dto.customerId?.toString(),
                            username = dto.customerName,
                            type = dto.type,
                            fee = dto.fee ?: "0.00",
                            startEpochMs = startTimeMillis,
                            endEpochMs = endTimeMillis,
                            durationSeconds = durationSec,
                            trackName = null,
                            deviceName = dto.deviceName,
                            coverImg = dto.coverImg
                        )
                    }
                    // This Success holds one DrivingDetail per DTO in server order. An empty data
                    // list gives an empty Success, and null data gives the Failure below.
                    Success(domainList)
                } ?: Failure(Exception(response.msg))
            } else {
                Failure(Exception(response.msg))
            }
        } catch (e: Exception) {
            Failure(e)
        }

    override suspend fun getTripSummary(type: Int) =
        try {
            val response = apiService.getRanking(type)
            if (response.code == 200) {
                // The ranking data is passed through as the API type with no mapping. The type
                // argument goes straight to getRanking.
                response.data?.let { Success(it) } ?: Failure(Exception(response.msg))
            } else {
                Failure(Exception(response.msg))
            }
        } catch (e: Exception) {
            Failure(e)
        }
}
