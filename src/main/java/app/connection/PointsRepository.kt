/*
 * Declares the points and recharge calls; each one suspends and returns a Result.
 */
package app.connection

import app.result.Result
import com.dalrelor.ztsj.zentovr.domain.model.PaymentMethod
import com.dalrelor.ztsj.zentovr.domain.model.PointsRecord
import com.dalrelor.ztsj.zentovr.domain.model.RechargeRecord

/**
 * Points, recharge records and orders, redeem codes; RechargeRepository implements it.
 */
interface PointsRepository {
    suspend fun fetchUserPoints(): Result<Long>
    suspend fun fetchRechargeRecords(status: String): Result<List<RechargeRecord>>
    /**
     * The amount is a Double and the method a PaymentMethod; on success the call yields the
     * created RechargeRecord.
     */
    suspend fun createRechargeOrder(amount: Double, paymentMethod: PaymentMethod): Result<RechargeRecord>
    suspend fun redeemCode(code: String): Result<PointsRecord>
}
