/*
 * Implements the user repository over the remote API. It keeps the signed-in session in local
 * storage and the current user in an in-memory state flow. Every public method wraps its network
 * call in try/catch and turns a non-success response or any exception into Result.Failure,
 * carrying the server message or the exception. The three sign-in paths write the token, user ID,
 * logged-in flag and login time before publishing the user. refreshSession reads that stored
 * state, renews the token when needed and reloads the profile, and updateUser relies on it to
 * return the saved user.
 */
package app.remote

import app.api.ApiService
import app.connection.UserRepository
import app.data.storage.LocalStorage
import app.result.Result
import app.util.isTokenExpiring
import com.dalrelor.ztsj.zentovr.data.network.dto.ChangePasswordRequest
import com.dalrelor.ztsj.zentovr.data.network.dto.LoginRequest
import com.dalrelor.ztsj.zentovr.data.network.dto.PasswordLoginRequest
import com.dalrelor.ztsj.zentovr.data.network.dto.RegisterWithPasswordRequest
import com.dalrelor.ztsj.zentovr.data.network.dto.SendSmsCodeRequest
import com.dalrelor.ztsj.zentovr.data.network.dto.UnregisterRequest
import com.dalrelor.ztsj.zentovr.data.network.dto.UpdateUserRequest
import com.dalrelor.ztsj.zentovr.domain.model.User
import java.time.Clock
import kotlinx.coroutines.flow.MutableStateFlow

class AuthRepositoryImpl(
    private val apiService: ApiService,
    internal val localStorage: LocalStorage
) : UserRepository {

    /**
     * Holds the last known user. Null means no user is cached, so refreshSession will fetch the
     * profile. It is set on sign-in and on profile loads, and cleared whenever storage is logged
     * out.
     */
    internal val userState = MutableStateFlow<User?>(null)

    override suspend fun sendSmsCode(phone: String, scene: String?): Result<Unit> {
        return try {
            // A null scene defaults to login, so callers only pass one for other SMS purposes.
            val response = apiService.sendSmsCode(SendSmsCodeRequest(phone = phone, scene = scene ?: "login"))
            // Only code 200 counts as success, and the response body is not checked here.
            if (response.code == 200) {
                Result.Success(Unit)
            } else {
                Result.Failure(Exception(response.msg))
            }
        } catch (e: Exception) {
            // Any exception, including coroutine cancellation, is returned as a failure rather
            // than rethrown.
            Result.Failure(e)
        }
    }

    override suspend fun login(phone: String, code: String): Result<User> {
        return try {
            val response = apiService.smsLogin(LoginRequest(phone, code))
            // Both a 200 code and a non-null body are needed. A 200 without data becomes a failure
            // with the server message.
            if (response.code == 200 && response.data != null) {
                val data = response.data
                // Storage is written before userState, so the token, ID, flag and UTC
                // epoch-millisecond login time are already persisted for refreshSession by the
                // time the user is published.
                localStorage.setAccessToken(data.token)
                localStorage.setUserId(data.user.id.toString())
                localStorage.setLoggedIn(true)
                localStorage.setLastLoginTime(Clock.systemUTC().millis())
                userState.value = data.user
                Result.Success(data.user)
            } else {
                Result.Failure(Exception(response.msg))
            }
        } catch (e: Exception) {
            Result.Failure(e)
        }
    }

    override suspend fun loginWithPassword(phone: String, password: String): Result<User> {
        return try {
            val response = apiService.passwordLogin(
                PasswordLoginRequest(phone = phone, password = password)
            )
            // Uses the same success rule and storage sequence as the SMS login.
            if (response.code == 200 && response.data != null) {
                val data = response.data
                localStorage.setAccessToken(data.token)
                localStorage.setUserId(data.user.id.toString())
                localStorage.setLoggedIn(true)
                localStorage.setLastLoginTime(Clock.systemUTC().millis())
                userState.value = data.user
                Result.Success(data.user)
            } else {
                Result.Failure(Exception(response.msg))
            }
        } catch (e: Exception) {
            Result.Failure(e)
        }
    }

    override suspend fun registerWithPassword(
        phone: String,
        code: String,
        password: String,
        inviteCode: String?,
        username: String?
    ): Result<User> {
        return try {
            val response = apiService.register(
                RegisterWithPasswordRequest(
                    phone = phone,
                    code = code,
                    password = password,
                    inviteCode = inviteCode,
                    username = username
                )
            )
            // A successful registration also signs the user in, storing the same session fields as
            // login.
            if (response.code == 200 && response.data != null) {
                val data = response.data
                localStorage.setAccessToken(data.token)
                localStorage.setUserId(data.user.id.toString())
                localStorage.setLoggedIn(true)
                localStorage.setLastLoginTime(Clock.systemUTC().millis())
                userState.value = data.user
                Result.Success(data.user)
            } else {
                Result.Failure(Exception(response.msg))
            }
        } catch (e: Exception) {
            Result.Failure(e)
        }
    }

    override suspend fun changePassword(phone: String, code: String, password: String): Result<Unit> {
        return try {
            val response = apiService.changePassword(
                ChangePasswordRequest(password = password, phone = phone, code = code)
            )
            // Success is judged on the code alone, and the stored session and userState are left
            // untouched.
            if (response.code == 200) {
                Result.Success(Unit)
            } else {
                Result.Failure(Exception(response.msg))
            }
        } catch (e: Exception) {
            Result.Failure(e)
        }
    }

    override suspend fun refreshSession(force: Boolean): Result<User?> {
        return try {
            val token = localStorage.getAccessToken()
            // The flag alone is not enough: a missing user ID also counts as signed out, which
            // returns Success(null) rather than a failure.
            val isLoggedIn = localStorage.isLoggedIn() && localStorage.getUserId() != null
            if (!isLoggedIn || token == null) {
                Result.Success(null)
            } else {
                // Renews the token proactively before any profile request. If the refresh is
                // refused, the local session is wiped and the method stops with the server
                // message.
                if (isTokenExpiring(token)) {
                    val refreshResponse = apiService.refreshToken()
                    val newToken = refreshResponse.data
                    if (refreshResponse.code == 200 && newToken != null) {
                        localStorage.setAccessToken(newToken.token)
                    } else {
                        localStorage.logout()
                        userState.value = null
                        return Result.Failure(Exception(refreshResponse.msg))
                    }
                }
                
                // Without force, a cached user is returned with no profile request; for example,
                // refreshSession(false) right after login returns the login user directly.
                if (!force && userState.value != null) {
                    return Result.Success(userState.value)
                }
                
                // A 200 with a body updates the cache, 401 triggers one refresh and a single
                // retry, and any other code fails without touching storage.
                val initialResponse = apiService.getProfile()
                val initialUser = initialResponse.data
                if (initialResponse.code == 200 && initialUser != null) {
                    userState.value = initialUser
                    Result.Success(initialUser)
                } else if (initialResponse.code == 401) {
                    // Unauthorized: refresh the token once and retry the profile request
                    val refreshResponse = apiService.refreshToken()
                    val newToken = refreshResponse.data
                    if (refreshResponse.code == 200 && newToken != null) {
                        localStorage.setAccessToken(newToken.token)
                        val retryResponse = apiService.getProfile()
                        val retryUser = retryResponse.data
                        if (retryResponse.code == 200 && retryUser != null) {
                            userState.value = retryUser
                            Result.Success(retryUser)
                        } else {
                            // If the retry fails, the new token is kept and the session is not
                            // cleared.
                            Result.Failure(Exception(retryResponse.msg))
                        }
                    } else {
                        // A refused refresh after a 401 ends the session the same way as the
                        // proactive branch.
                        localStorage.logout()
                        userState.value = null
                        Result.Failure(Exception(refreshResponse.msg))
                    }
                } else {
                    Result.Failure(Exception(initialResponse.msg))
                }
            }
        } catch (e: Exception) {
            Result.Failure(e)
        }
    }

    override suspend fun unregister(): Result<Unit> {
        return try {
            // A missing or non-numeric stored ID fails before any request, with a fixed message.
            val userId = localStorage.getUserId()?.toLongOrNull()
            if (userId == null) {
                return Result.Failure(Exception("未登录或用户ID无效"))
            }
            val response = apiService.unregister(UnregisterRequest(userId = userId))
            // Three success signals are accepted: code 200, code 0 or a status of success. Only
            // then is the session cleared.
            if (response.code == 200 || response.code == 0 || response.status == "success") {
                localStorage.logout()
                userState.value = null
                Result.Success(Unit)
            } else {
                Result.Failure(Exception(response.msg))
            }
        } catch (e: Exception) {
            Result.Failure(e)
        }
    }

    override suspend fun updateUser(user: User): Result<User?> {
        return try {
            // Only username, avatar and email are sent; other User fields are ignored.
            val response = apiService.updateProfile(
                UpdateUserRequest(username = user.username, avatar = user.avatar, email = user.email)
            )
            if (response.code != 200) {
                Result.Failure(Exception(response.msg))
            } else {
                // The update response body is not used. force=true bypasses the cached user, so
                // the returned value is the profile as reloaded from the server, and a
                // Success(null), meaning no signed-in session, becomes a failure.
                val refreshResult = refreshSession(force = true)
                if (refreshResult is Result.Success) {
                    refreshResult.value?.let { Result.Success(it) } ?: Result.Failure(Exception("获取用户信息失败"))
                } else if (refreshResult is Result.Failure) {
                    refreshResult
                } else {
                    Result.Failure(Exception("未知错误"))
                }
            }
        } catch (e: Exception) {
            Result.Failure(e)
        }
    }

    override suspend fun uploadFile(bytes: ByteArray, fileName: String): Result<String> {
        return try {
            // For example, photo.JPG lowers to photo.jpg and is sent as image/jpeg.
            val mime = guessMimeType(fileName)
            // No provider is passed, and the MIME type comes only from the file name, not from the
            // bytes.
            val response = apiService.uploadThird(
                bytes = bytes,
                fileName = fileName,
                provider = null,
                mimeType = mime
            )
            val data = response.data
            if (response.code == 200 && data != null) {
                // fullPath is used first, then path. If both are missing or blank, the upload is
                // reported as a failure even with code 200.
                val url = data.fullPath ?: data.path ?: ""
                if (url.isBlank()) {
                    Result.Failure(Exception("上传成功但未返回URL"))
                } else {
                    Result.Success(url)
                }
            } else {
                Result.Failure(Exception(response.msg))
            }
        } catch (e: Exception) {
            Result.Failure(e)
        }
    }

    /**
     * Matches on the extension only, case-insensitively. Unknown or missing extensions fall back
     * to application/octet-stream.
     */
    private fun guessMimeType(fileName: String): String {
        val lower = fileName.lowercase()
        return when {
            lower.endsWith(".png") -> "image/png"
            lower.endsWith(".jpg") || lower.endsWith(".jpeg") -> "image/jpeg"
            lower.endsWith(".webp") -> "image/webp"
            else -> "application/octet-stream"
        }
    }
}
