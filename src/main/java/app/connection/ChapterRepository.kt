package app.connection

import app.result.Result
import com.dalrelor.ztsj.zentovr.domain.model.SystemConfig

/**
 * System settings and file uploads; SystemRepository implements it.
 */
interface ChapterRepository {
    suspend fun fetchSystemConfigs(): Result<List<SystemConfig>>
    suspend fun uploadThirdFile(fileBytes: ByteArray, fileName: String): Result<String>
}
