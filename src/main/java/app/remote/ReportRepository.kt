package app.remote

import app.api.ApiService
import app.connection.ReportRepositoryContract
import app.result.Result
import com.dalrelor.ztsj.zentovr.data.network.dto.ReportRequest

class ReportRepository(
    private val apiService: ApiService
) : ReportRepositoryContract {

    /**
     * 提交违规举报
     * @param venueId 场地id（字符串格式）
     * @param type 举报id
     * @param content 举报内容
     */
    override suspend fun report(venueId: String, type: String, content: String): Result<Int> {
        return try {
            // venueId is sent as venueId, type as reason and content as remark.
            val request = ReportRequest(
                venueId = venueId,
                reason = type,
                remark = content
            )
            val response = apiService.submitReport(request)
            if (response.code == 200) {
                // Only code 200 is required. Missing data or a missing id yields 0.
                Result.Success(response.data?.id ?: 0)
            } else {
                Result.Failure(Exception(response.msg))
            }
        } catch (e: Exception) {
            Result.Failure(e)
        }
    }
}
