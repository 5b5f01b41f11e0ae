/*
 * Declares the account calls; each one suspends and returns a Result, and the sign-in calls yield
 * the User.
 */
package app.connection

import app.result.Result
import com.dalrelor.ztsj.zentovr.domain.model.User

/**
 * Sign-in, session and profile of the current user; AuthRepositoryImpl implements it.
 */
interface UserRepository {
    suspend fun sendSmsCode(phone: String, scene: String?): Result<Unit>
    suspend fun login(phone: String, code: String): Result<User>
    suspend fun loginWithPassword(phone: String, password: String): Result<User>
    suspend fun registerWithPassword(phone: String, code: String, password: String, inviteCode: String?, username: String?): Result<User>
    suspend fun changePassword(phone: String, code: String, password: String): Result<Unit>
    /**
     * Success may carry a null User, both here and in updateUser, so callers must handle a success
     * with no user.
     */
    suspend fun refreshSession(force: Boolean): Result<User?>
    suspend fun unregister(): Result<Unit>
    suspend fun updateUser(user: User): Result<User?>
    suspend fun uploadFile(bytes: ByteArray, fileName: String): Result<String>
}
