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
                // Entries without an id or code are skipped rather than failing the list. name
                // falls back to code, value to "" and type to "N".
                val configs = response.data.mapNotNull { dto ->
                    val id = dto.id ?: return@mapNotNull null
                    val code = dto.code ?: return@mapNotNull null
                    val value = dto.value ?: ""
                    // isPublic is true only when the string is exactly "1".
                    SystemConfig(
                        id = id,
                        name = dto.name ?: code,
                        code = code,
                        value = value,
                        type = dto.type ?: "N",
                        isPublic = dto.isPublic == "1",
                        status = dto.status,
                        remark = dto.remark,
                        createdAt = dto.createdAt,
                        updatedAt = dto.updatedAt,
                        createdBy = dto.createdBy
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
        return try {
            // The storage target is always "cos" and the last argument is always null.
            val response = apiService.uploadThird(
                fileBytes,
                fileName,
                "cos",
                null
            )
            if (response.code == 200 && response.data != null) {
                // A success response without fileUrl still returns Success with an empty string.
                Result.Success(response.data.fileUrl ?: "")
            } else {
                Result.Failure(Exception(response.msg))
            }
        } catch (e: Exception) {
            Result.Failure(e)
        }
    }
}
