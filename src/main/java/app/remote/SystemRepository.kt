/*
 * Fetches the system configuration list and uploads files through ApiService, returning each
 * outcome as a Result. A code other than 200, or missing data, becomes a Failure with the server
 * msg. Exceptions thrown during the call or the mapping are caught and returned as Failure.
 */
package app.remote

import app.api.ApiService
import app.connection.ChapterRepository
import app.result.Result
import com.dalrelor.ztsj.zentovr.domain.model.SystemConfig

class SystemRepository(
    private val apiService: ApiService
) : ChapterRepository {

    override suspend fun fetchSystemConfigs(): Result<List<SystemConfig>> {
        return try {
            val response = apiService.getSysInfo()
            if (response.code == 200 && response.data != null) {
                val configs = response.data.mapNotNull { dto ->
                    val id = dto.id ?: return@mapNotNull null
                    val code = dto.configKey ?: return@mapNotNull null
                    val value = dto.configValue ?: ""
                    // isFrontend is true only when the string is exactly "1".
                    SystemConfig(
                        id = id,
                        name = dto.configName ?: code,
                        key = code,
                        value = value,
                        type = dto.configType ?: "N",
                        isFrontend = dto.isFrontend == "1",
                        remark = dto.remark,
                        createdAt = dto.createdAt,
                        updatedAt = dto.updatedAt,
                        createBy = dto.createBy
                    )
                }
                Result.Success(configs)
            } else {
                Result.Failure(Exception(response.msg))
            }
        } catch (e: Exception) {
            Result.Failure(e)
        }
    }

    /**
     * 第三方文件上传
     * @param fileBytes 文件字节数组
     * @param fileName 文件名
     * @return 文件访问 URL
     */
    override suspend fun uploadThirdFile(fileBytes: ByteArray, fileName: String): Result<String> {
        // The file bytes and name are passed straight through, with no size or name checks here.
        return try {
            // The storage target is always "cos" and the type is left generic.
            val response = apiService.uploadThird(
                fileBytes,
                fileName,
                "cos",
                "application/octet-stream"
            )
            if (response.code == 200 && response.data != null) {
                // A success response without fullPath still returns Success with an empty string.
                Result.Success(response.data.fullPath ?: "")
            } else {
                Result.Failure(Exception(response.msg))
            }
        } catch (e: Exception) {
            Result.Failure(e)
        }
    }
}
