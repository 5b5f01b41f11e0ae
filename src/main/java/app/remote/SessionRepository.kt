/*
 * Implements BookmarkRepository with three ApiService calls, each wrapped so that non-200 replies
 * and exceptions become Failure. login sends the phone through addMyCar, logout returns
 * getMyDevices data, and unbindDevice fetches getDeviceConfig for a numeric id.
 */
package app.remote

import app.api.ApiService
import app.connection.BookmarkRepository
import app.result.Failure
import app.result.Result
import app.result.Success

/**
 * 用户会话仓库实现。
 */
class SessionRepository(
    private val apiService: ApiService
) : BookmarkRepository {

    override suspend fun login(phone: String): Result<Unit> {
        return try {
            val response = apiService.addMyCar(phone)
            // Only the code matters here; any data in the reply is ignored, and Success carries
            // Unit.
            if (response.code == 200) {
                Success(Unit)
            } else {
                Failure(Exception(response.msg))
            }
        } catch (e: Exception) {
            Failure(e)
        }
    }

    override suspend fun logout(): Result<Any?> {
        return try {
            val response = apiService.getMyDevices()
            if (response.code == 200 && response.data != null) {
                Success(response.data!!)
            } else {
                Failure(Exception(response.msg ?: "Unknown error"))
            }
        } catch (e: Exception) {
            Failure(e)
        }
    }

    override suspend fun unbindDevice(deviceId: String): Result<Any?> {
        return try {
            // The id must be a decimal number. A value like "AA:BB" throws NumberFormatException,
            // which is caught below and returned as Failure.
            val macId = deviceId.toLong()
            val response = apiService.getDeviceConfig(macId)
            if (response.code == 200 && response.data != null) {
                Success(response.data!!)
            } else {
                // As in login, msg is used with no default text.
                Failure(Exception(response.msg))
            }
        } catch (e: Exception) {
            Failure(e)
        }
    }
}
