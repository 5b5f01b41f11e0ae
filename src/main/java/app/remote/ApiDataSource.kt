/*
 * Wraps three ApiService calls as AccountRepository results. Each method makes one request and
 * keeps the body only when the code is 200 and data is present. Other replies and thrown
 * exceptions both come back as Failure, so callers get a Result rather than an exception.
 */
package app.remote

import app.api.ApiService
import app.connection.AccountRepository
import app.result.Failure
import app.result.Result
import app.result.Success

/**
 * API 网络数据实现：调用接口并将响应包装为 Result。
 */
class ApiDataSource(
    private val apiService: ApiService
) : AccountRepository {

    override suspend fun fetchDevices(): Result<Any?> {
        return try {
            val resp = apiService.getZoneList()
            // A 200 reply with null data still fails: code 200 with data null gives Failure
            // carrying msg, or "Unknown error" when msg is null.
            if (resp.code == 200 && resp.data != null) {
                Success(resp.data!!)
            } else {
                Failure(Exception(resp.msg ?: "Unknown error"))
            }
        } catch (e: Exception) {
            Failure(e)
        }
    }

    /**
     * The id is passed unchanged to getVenueList, and the reply is handled with the same rules as
     * fetchDevices.
     */
    override suspend fun fetchDeviceById(id: Long): Result<Any?> {
        return try {
            val resp = apiService.getVenueList(id)
            if (resp.code == 200 && resp.data != null) {
                Success(resp.data!!)
            } else {
                Failure(Exception(resp.msg ?: "Unknown error"))
            }
        } catch (e: Exception) {
            Failure(e)
        }
    }

    /**
     * roomId goes to getDeviceList, and the outcome is wrapped the same way as the other two
     * methods.
     */
    override suspend fun fetchDevice(roomId: Long): Result<Any?> {
        return try {
            val resp = apiService.getDeviceList(roomId)
            if (resp.code == 200 && resp.data != null) {
                Success(resp.data!!)
            } else {
                Failure(Exception(resp.msg ?: "Unknown error"))
            }
        } catch (e: Exception) {
            Failure(e)
        }
    }
}
