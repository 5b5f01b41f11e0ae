package app.connection

import app.result.AppResult
import com.dalrelor.ztsj.zentovr.domain.model.Notice

/**
 * The home notices; NoticeRepositoryImpl implements it.
 */
interface NotificationRepository {
    suspend fun getNotices(): AppResult<List<Notice>>
}
