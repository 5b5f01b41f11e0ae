package app.connection

import app.result.Result
import com.dalrelor.ztsj.zentovr.domain.model.FeedbackList
import com.dalrelor.ztsj.zentovr.domain.model.FeedbackReason

/**
 * Feedback reasons, the user's feedback and new feedback; FeedbackRepositoryImpl implements it.
 */
interface FeedbackRepository {
    suspend fun getFeedbackReasons(): Result<List<FeedbackReason>>
    suspend fun getFeedbackList(pageIndex: Int, pageSize: Int): Result<FeedbackList>
    suspend fun submitFeedback(reason: String, description: String, images: String): Result<Int>
}
