/*
 * Loads the notice list from ApiService and copies each DTO's id, title, type, top flag and
 * creation time into a Notice, returning Success with the list or Failure.
 */
package app.remote

import app.api.ApiService
import app.connection.NotificationRepository
import app.result.AppResult
import app.result.Failure
import app.result.Success
import com.dalrelor.ztsj.zentovr.domain.model.Notice

class NoticeRepositoryImpl(
    private val apiService: ApiService
) : NotificationRepository {
    
    override suspend fun getNotices(): AppResult<List<Notice>> {
        return try {
            val response = apiService.getNoticeList()
            
            // Both code 200 and non-null data are required; otherwise Failure carries
            // response.msg.
            if (response.code == 200 && response.data != null) {
                val notices = response.data.map { dto ->
                    Notice(
                        id = dto.id,
                        title = dto.title,
                        noticeType = dto.noticeType,
                        isTop = dto.isTop,
                        createTime = dto.createTime
                    )
                }
                Success(notices)
            } else {
                Failure(Exception(response.msg))
            }
        } catch (e: Exception) {
            // Exceptions from the call or the mapping are returned as Failure instead of being
            // thrown to the caller.
            Failure(e)
        }
    }
}
