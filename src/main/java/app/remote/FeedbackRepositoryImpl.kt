/*
 * Wraps the feedback endpoints of ApiService and returns each outcome as a Result. Every method
 * calls one endpoint and treats only response code 200 as success. A success is mapped from DTOs
 * into domain models. Any other code becomes a Failure carrying the server's msg, and any thrown
 * exception is caught and returned as Failure. The only shared state is the injected apiService,
 * so calls are independent and may come in any order.
 */
package app.remote

import app.api.ApiService
import app.connection.FeedbackRepository
import app.result.Failure
import app.result.Result
import app.result.Success
import com.dalrelor.ztsj.zentovr.data.network.dto.FeedbackRequest
import com.dalrelor.ztsj.zentovr.domain.model.FeedbackItem
import com.dalrelor.ztsj.zentovr.domain.model.FeedbackList
import com.dalrelor.ztsj.zentovr.domain.model.FeedbackReason

class FeedbackRepositoryImpl(
    private val apiService: ApiService
) : FeedbackRepository {

    override suspend fun getFeedbackReasons(): Result<List<FeedbackReason>> {
        return try {
            val response = apiService.getFeedbackReasons()
            if (response.code == 200) {
                // A 200 response with null data is treated as "no reasons" and gives
                // Success(emptyList()) rather than a Failure.
                val list = response.data?.map { dto ->
                    FeedbackReason(
                        id = dto.id,
                        name = dto.name
                    )
                } ?: emptyList()
                Success(list)
            } else {
                Failure(Exception(response.msg))
            }
        } catch (e: Exception) {
            // Exceptions from the network call or from mapping end up here, so callers never see a
            // thrown exception from this method.
            Failure(e)
        }
    }

    override suspend fun getFeedbackList(pageIndex: Int, pageSize: Int): Result<FeedbackList> {
        return try {
            // pageIndex and pageSize go to the server unchanged; the page numbers in the result
            // come back from the server's own data.
            val response = apiService.getFeedbacks(pageIndex, pageSize)
            if (response.code == 200) {
                val data = response.data
                // Unlike getFeedbackReasons, a 200 with null data is a Failure here, because a
                // page needs count and paging fields.
                if (data != null) {
                    val domainList = FeedbackList(
                        total = data.count,
                        page = data.pageIndex,
                        pageSize = data.pageSize,
                        items = data.list.map { dto ->
                            FeedbackItem(
                                id = dto.id,
                                reason = dto.reason,
                                description = dto.description,
                                images = dto.images,
                                status = dto.status,
                                adminRemark = dto.adminRemark,
                                createdAt = dto.createdAt
                            )
                        }
                    )
                    Success(domainList)
                } else {
                    Failure(Exception("No data returned"))
                }
            } else {
                Failure(Exception(response.msg))
            }
        } catch (e: Exception) {
            Failure(e)
        }
    }

    override suspend fun submitFeedback(reason: String, description: String, images: String): Result<Int> {
        return try {
            // All three arguments are copied as given; images is a single String, not a list.
            val request = FeedbackRequest(
                description = description,
                images = images,
                reason = reason
            )
            val response = apiService.addFeedback(request)
            if (response.code == 200) {
                // A missing id still yields Success(0), so 0 means no id came back.
                val feedbackId = response.data?.id ?: 0
                Success(feedbackId)
            } else {
                // The server's msg becomes the exception message, so the caller's error text is
                // whatever the server returned.
                Failure(Exception(response.msg))
            }
        } catch (e: Exception) {
            Failure(e)
        }
    }
}
