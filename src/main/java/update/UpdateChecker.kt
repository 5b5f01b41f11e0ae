/*
 * Asks the API for the latest version and sends the installed version code. It returns NeedUpdate
 * only when the server answers with code 200, a body and a higher version code. Every other case,
 * including any exception, yields NoUpdate.
 */
package update

import app.api.ApiService
import com.dalrelor.ztsj.zentovr.data.network.dto.AppVersionDto
import com.dalrelor.ztsj.zentovr.data.network.dto.AppVersionRequest
import util.versionCode

class UpdateChecker(private val apiService: ApiService) {
    suspend fun checkForUpdate(): UpdateCheckResult {
        try {
            val currentCode = versionCode()
            val response = apiService.getAppVersion(AppVersionRequest(currentVersionCode = currentCode))
            val dto = response.data
            if (response.code == 200 && dto != null) {
                // Equal or lower codes, for example 5 against an installed 5, fall through to
                // NoUpdate.
                if (dto.latestVersionCode > currentCode) {
                    // The integer isForce flag maps to true only when it equals 1.
                    return NeedUpdate(
                        AppVersion(
                            latestVersionName = dto.latestVersionName,
                            latestVersionCode = dto.latestVersionCode,
                            isForce = dto.isForce == 1,
                            updateUrl = dto.updateUrl,
                            description = dto.description
                        )
                    )
                }
            }
        } catch (_: Exception) {

        }
        return NoUpdate
    }
}
