/*
 * Fetches the points balance, lists recharge history, creates Alipay and WeChat recharge orders
 * and redeems codes through ApiService, wrapping every outcome in Result. Each method treats
 * response code 200 as success, with most also requiring non-null data, and turns any other code
 * into a Failure carrying the server msg. An exception thrown inside a method body is caught and
 * returned as a Failure instead of propagating. On success the current user id is read from
 * localStorage, with an empty string when none is stored. Records built here carry 0 points, so
 * point totals come only from fetchUserPoints.
 */
package app.remote

import app.api.ApiService
import app.connection.PointsRepository
import app.result.Result
import app.data.storage.LocalStorage
import com.dalrelor.ztsj.zentovr.data.network.dto.AlipayRechargeRequest
import com.dalrelor.ztsj.zentovr.data.network.dto.RedeemCodeRequest
import com.dalrelor.ztsj.zentovr.data.network.dto.WeChatPayParams
import com.dalrelor.ztsj.zentovr.data.network.dto.WeChatRechargeRequest
import com.dalrelor.ztsj.zentovr.domain.model.PaymentMethod
import com.dalrelor.ztsj.zentovr.domain.model.PaymentStatus
import com.dalrelor.ztsj.zentovr.domain.model.PointsRecord
import com.dalrelor.ztsj.zentovr.domain.model.PointsType
import com.dalrelor.ztsj.zentovr.domain.model.RechargeRecord
import kotlinx.datetime.Clock
import kotlinx.datetime.Instant
import kotlinx.serialization.json.Json

class RechargeRepository(
    private val apiService: ApiService,
    private val localStorage: LocalStorage
) : PointsRepository {

    /**
     * 获取用户积分信息
     */
    override suspend fun fetchUserPoints(): Result<Long> {
        return try {
            val response = apiService.getProfile()
            // The balance is the points field of the profile user, so this depends on the profile
            // endpoint rather than a dedicated points call.
            if (response.code == 200 && response.data != null) {
                val user = response.data
                Result.Success(user.points)
            } else {
                Result.Failure(Exception(response.msg))
            }
        } catch (e: Exception) {
            Result.Failure(e)
        }
    }

    /**
     * 获取充值详情列表
     */
    override suspend fun fetchRechargeRecords(status: String): Result<List<RechargeRecord>> {
        return try {
            val response = apiService.getMyRechargeDetail(status)
            if (response.code == 200 && response.data != null) {
                val userId = localStorage.getUserId() ?: ""
                // Each item's id falls back from reqId to displayId as text and then to an empty
                // string. Amount text that does not parse, such as "abc", becomes 0.0, while
                // "12.50" becomes 12.5. Pay type and status are lowercased before matching, so
                // "PAID" maps to SUCCESS. An unknown or null pay type maps to ALIPAY, and an
                // unknown or null status maps to PENDING.
                val records = response.data.map { dto ->
                    RechargeRecord(
                        id = dto.reqId ?: dto.displayId?.toString() ?: "",
                        userId = userId,
                        amount = dto.amount?.toDoubleOrNull() ?: 0.0,
                        points = 0,
                        paymentMethod = when (dto.payType?.lowercase()) {
                            "apple_pay" -> PaymentMethod.APPLE_PAY
                            "google_pay" -> PaymentMethod.GOOGLE_PAY
                            "wechat", "weixin" -> PaymentMethod.WECHAT
                            "alipay" -> PaymentMethod.ALIPAY
                            else -> PaymentMethod.ALIPAY
                        },
                        status = when (dto.payStatus?.lowercase()) {
                            "success", "paid", "succeed" -> PaymentStatus.SUCCESS
                            "failed", "error" -> PaymentStatus.FAILED
                            "cancelled", "canceled" -> PaymentStatus.CANCELLED
                            else -> PaymentStatus.PENDING
                        },
                        transactionId = dto.orderNo,
                        payParams = null,
                        createdAt = dto.createTime?.let { 
                            try {
                                if (it.isNotBlank()) {
                                    // Instant.parse accepts only ISO-8601 text that includes a
                                    // zone offset or Z. A timestamp without an offset, or in any
                                    // other layout, throws and is turned into 0L by the catch
                                    // below.
                                    Instant.parse(it).toEpochMilliseconds()
                                } else {
                                    0L
                                }
                            } catch (e: Exception) {
                                0L
                            }
                        } ?: 0L,
                        completedAt = dto.updateTime?.let {
                            // Same rule as createdAt, so completedAt here is 0L rather than null
                            // when absent.
                            try {
                                if (it.isNotBlank()) {
                                    Instant.parse(it).toEpochMilliseconds()
                                } else {
                                    0L
                                }
                            } catch (e: Exception) {
                                0L
                            }
                        } ?: 0L
                    )
                }
                Result.Success(records)
            } else {
                Result.Failure(Exception(response.msg))
            }
        } catch (e: Exception) {
            Result.Failure(e)
        }
    }

    /**
     * 创建充值订单
     */
    override suspend fun createRechargeOrder(
        amount: Double,
        paymentMethod: PaymentMethod
    ): Result<RechargeRecord> {
        return try {
            when (paymentMethod) {
                PaymentMethod.ALIPAY -> {
                    // amount.toInt() truncates toward zero, so 12.5 is sent as 12 while the
                    // returned record keeps 12.5. The same applies to the WeChat branch.
                    val request = AlipayRechargeRequest(
                        amount = amount.toInt()
                    )
                    // The returned record is PENDING with 0 points. The server's payParams are
                    // passed through as payParams for the client to finish payment.
                    val response = apiService.createAlipayRecharge(request)
                    if (response.code == 200 && response.data != null) {
                        val userId = localStorage.getUserId() ?: ""
                        val now = Clock.System.now()
                        val nowMs = now.toEpochMilliseconds()
                        // If the server sends an empty requestId, a local id is made from the
                        // payment prefix and the current epoch millis. For example, nowMs 1700
                        // gives "alipay_1700". Two orders created in the same millisecond would
                        // share that id.
                        val orderId = response.requestId.ifEmpty { "alipay_$nowMs" }
                        Result.Success(
                            RechargeRecord(
                                id = orderId,
                                userId = userId,
                                amount = amount,
                                points = 0,
                                paymentMethod = PaymentMethod.ALIPAY,
                                status = PaymentStatus.PENDING,
                                transactionId = null,
                                payParams = response.data.payParams,
                                createdAt = nowMs,
                                completedAt = null
                            )
                        )
                    } else {
                        Result.Failure(Exception(response.msg))
                    }
                }
                PaymentMethod.WECHAT -> {
                    val request = WeChatRechargeRequest(
                        amount = amount.toInt()
                    )
                    val response = apiService.createWeChatRecharge(request)
                    // Success needs both code 200 and a non-null data object, because prepayid and
                    // the serialised params are both read from it.
                    if (response.code == 200 && response.data != null) {
                        val userId = localStorage.getUserId() ?: ""
                        val now = Clock.System.now()
                        val nowMs = now.toEpochMilliseconds()
                        // The whole WeChat data object is re-serialised into one JSON string for
                        // payParams. Its prepayid also becomes the transactionId.
                        val paramString = Json.encodeToString(WeChatPayParams.serializer(), response.data)
                        val orderId = response.requestId.ifEmpty { "wechat_$nowMs" }
                        Result.Success(
                            RechargeRecord(
                                id = orderId,
                                userId = userId,
                                amount = amount,
                                points = 0,
                                paymentMethod = PaymentMethod.WECHAT,
                                status = PaymentStatus.PENDING,
                                transactionId = response.data.prepayid,
                                payParams = paramString,
                                createdAt = nowMs,
                                completedAt = null
                            )
                        )
                    } else {
                        Result.Failure(Exception(response.msg))
                    }
                }
                else -> {
                    Result.Failure(Exception("功能暂未实现"))
                }
            }
        } catch (e: Exception) {
            Result.Failure(e)
        }
    }

    /**
     * 兑换码兑换
     * @param code 兑换码
     * @return 兑换成功信息
     */
    override suspend fun redeemCode(code: String): Result<PointsRecord> {
        return try {
            val request = RedeemCodeRequest(code = code)
            val response = apiService.redeemCode(request)
            // Only the response code is checked, so redemption succeeds even when data is absent.
            // The record's amount and balance are 0 because nothing numeric is read from the
            // response. The description is the server message, or the built-in success text when
            // that message is blank.
            if (response.code == 200) {
                val message = response.msg
                val userId = localStorage.getUserId() ?: ""
                // This uses the same empty-requestId fallback as order creation, here with a
                // "redeem_" prefix plus the current epoch millis.
                val requestId = response.requestId.ifEmpty { "redeem_${Clock.System.now().toEpochMilliseconds()}" }
                Result.Success(
                    PointsRecord(
                        id = requestId,
                        userId = userId,
                        type = PointsType.REDEEM,
                        amount = 0,
                        balance = 0,
                        description = if (message.isBlank()) "兑换码兑换成功" else message,
                        relatedOrderId = null
                    )
                )
            } else {
                Result.Failure(Exception(response.msg))
            }
        } catch (e: Exception) {
            Result.Failure(e)
        }
    }
}
