package app.connection

import app.result.Result
import com.dalrelor.ztsj.zentovr.domain.model.DrivingDetail
import com.dalrelor.ztsj.zentovr.domain.model.RankingUser

/**
 * Drive orders, driving history and the ranking; TripRepositoryImpl implements it.
 */
interface CarOrderRepository {
    suspend fun startCar(deviceId: String, userId: String, orderId: String, ts: Long, keyHex: String): Result<Any>
    suspend fun endCar(sessionId: String, userId: String, keyHex: String): Result<Any>
    suspend fun getDrivingHistory(userId: String, page: Int, pageSize: Int): Result<List<DrivingDetail>>
    suspend fun getTripSummary(type: Int): Result<List<RankingUser>>
}
