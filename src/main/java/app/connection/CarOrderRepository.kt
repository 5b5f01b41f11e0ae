/*
 * Declares the drive-order calls; each one suspends and wraps its outcome in Result, and ids
 * travel as strings.
 */
package app.connection

import app.result.Result
import com.dalrelor.ztsj.zentovr.data.network.dto.CarEndResponseData
import com.dalrelor.ztsj.zentovr.data.network.dto.CarStartResponseData
import com.dalrelor.ztsj.zentovr.domain.model.DrivingDetail
import com.dalrelor.ztsj.zentovr.domain.model.RankingUser

/**
 * Drive orders and their heartbeat, driving history and the ranking; TripRepositoryImpl implements it.
 */
interface CarOrderRepository {
    suspend fun startCar(userId: String, carId: String, venueId: String, packageId: Long, type: String): Result<CarStartResponseData>
    suspend fun endCar(orderId: String, userId: String, status: String): Result<CarEndResponseData>
    /**
     * Yields Result<Unit>, so it reports only success or failure.
     */
    suspend fun status(orderId: String, userId: String): Result<Unit>
    /**
     * ChapterViewModel asks for page 1 with a page size of 100 and a "yyyy-MM" month.
     */
    suspend fun getDrivingHistory(month: String, page: Int, pageSize: Int): Result<List<DrivingDetail>>
    suspend fun getTripSummary(type: Int): Result<List<RankingUser>>
}
