package app.connection

import app.result.Result

/**
 * The user's own vehicles; SessionRepository implements it.
 */
interface BookmarkRepository {
    suspend fun login(phone: String): Result<Unit>
    suspend fun logout(): Result<Any?>
    suspend fun unbindDevice(deviceId: String): Result<Any?>
}
