/*
 * Declares every backend endpoint as a suspend function, so each call has to run inside a
 * coroutine. Each payload comes wrapped in ApiResponse, with Unit where there is no payload.
 * Writes take one request DTO as the body, and reads take their ids, paging or month as plain
 * arguments. Most payloads are DTOs, but a few are domain models (User, BigZone, Venue,
 * DeviceItem, RankingUser).
 */
package app.api

import com.dalrelor.ztsj.zentovr.data.network.dto.AddMyCarRequest
import com.dalrelor.ztsj.zentovr.data.network.dto.AddMyCarResponseData
import com.dalrelor.ztsj.zentovr.data.network.dto.AlipayRechargeRequest
import com.dalrelor.ztsj.zentovr.data.network.dto.AlipayRechargeResponseData
import com.dalrelor.ztsj.zentovr.data.network.dto.ApiResponse
import com.dalrelor.ztsj.zentovr.data.network.dto.AppVersionDto
import com.dalrelor.ztsj.zentovr.data.network.dto.AppVersionRequest
import com.dalrelor.ztsj.zentovr.data.network.dto.BannerDto
import com.dalrelor.ztsj.zentovr.data.network.dto.CarEndRequest
import com.dalrelor.ztsj.zentovr.data.network.dto.CarEndResponseData
import com.dalrelor.ztsj.zentovr.data.network.dto.CarStartRequest
import com.dalrelor.ztsj.zentovr.data.network.dto.CarStartResponseData
import com.dalrelor.ztsj.zentovr.data.network.dto.ChangePasswordRequest
import com.dalrelor.ztsj.zentovr.data.network.dto.ConfigDto
import com.dalrelor.ztsj.zentovr.data.network.dto.DevicePackageDto
import com.dalrelor.ztsj.zentovr.data.network.dto.DrivingDetailDto
import com.dalrelor.ztsj.zentovr.data.network.dto.FeedbackAddResponseData
import com.dalrelor.ztsj.zentovr.data.network.dto.FeedbackListDto
import com.dalrelor.ztsj.zentovr.data.network.dto.FeedbackReasonDto
import com.dalrelor.ztsj.zentovr.data.network.dto.FeedbackRequest
import com.dalrelor.ztsj.zentovr.data.network.dto.LoginRequest
import com.dalrelor.ztsj.zentovr.data.network.dto.LoginResponseData
import com.dalrelor.ztsj.zentovr.data.network.dto.NoticeDto
import com.dalrelor.ztsj.zentovr.data.network.dto.PasswordLoginRequest
import com.dalrelor.ztsj.zentovr.data.network.dto.RechargeDetailDto
import com.dalrelor.ztsj.zentovr.data.network.dto.RedeemCodeRequest
import com.dalrelor.ztsj.zentovr.data.network.dto.RefreshTokenResponseData
import com.dalrelor.ztsj.zentovr.data.network.dto.RegisterWithPasswordRequest
import com.dalrelor.ztsj.zentovr.data.network.dto.ReportRequest
import com.dalrelor.ztsj.zentovr.data.network.dto.ReportResponseData
import com.dalrelor.ztsj.zentovr.data.network.dto.SendSmsCodeRequest
import com.dalrelor.ztsj.zentovr.data.network.dto.SysInfoDto
import com.dalrelor.ztsj.zentovr.data.network.dto.UnregisterRequest
import com.dalrelor.ztsj.zentovr.data.network.dto.UnregisterResponseData
import com.dalrelor.ztsj.zentovr.data.network.dto.UpdateUserRequest
import com.dalrelor.ztsj.zentovr.data.network.dto.UploadThirdResponseData
import com.dalrelor.ztsj.zentovr.data.network.dto.WeChatPayParams
import com.dalrelor.ztsj.zentovr.data.network.dto.WeChatRechargeRequest
import com.dalrelor.ztsj.zentovr.domain.model.BigZone
import com.dalrelor.ztsj.zentovr.domain.model.DeviceItem
import com.dalrelor.ztsj.zentovr.domain.model.RankingUser
import com.dalrelor.ztsj.zentovr.domain.model.User
import com.dalrelor.ztsj.zentovr.domain.model.Venue

/**
 * The app's HTTP API, one member per endpoint; ApiClient implements it with Ktor.
 */
interface ApiService {
    /**
     * Carries no payload, so only the ApiResponse wrapper tells the caller the outcome.
     */
    suspend fun sendSmsCode(body: SendSmsCodeRequest): ApiResponse<Unit>
    /**
     * smsLogin, register and passwordLogin all yield LoginResponseData, so one handler can serve
     * every sign-in path.
     */
    suspend fun smsLogin(body: LoginRequest): ApiResponse<LoginResponseData>
    suspend fun register(body: RegisterWithPasswordRequest): ApiResponse<LoginResponseData>
    suspend fun changePassword(body: ChangePasswordRequest): ApiResponse<Unit>
    /**
     * Takes no argument, so the credential being refreshed is not passed through this call.
     */
    suspend fun refreshToken(): ApiResponse<RefreshTokenResponseData>
    /**
     * Returns the User model directly, with no DTO in between.
     */
    suspend fun getProfile(): ApiResponse<User>
    suspend fun getZoneList(): ApiResponse<List<BigZone>>
    /**
     * zoneId is nullable here, unlike the ids taken by the device calls below.
     */
    suspend fun getVenueList(zoneId: Long?): ApiResponse<List<Venue>>
    suspend fun getDeviceList(venueId: Long): ApiResponse<List<DeviceItem>>
    /**
     * Returns DTOs, whereas getDeviceList returns the DeviceItem model.
     */
    suspend fun getDeviceRules(deviceId: Long): ApiResponse<List<DevicePackageDto>>
    suspend fun addFeedback(body: FeedbackRequest): ApiResponse<FeedbackAddResponseData>
    suspend fun submitReport(body: ReportRequest): ApiResponse<ReportResponseData>
    suspend fun redeemCode(body: RedeemCodeRequest): ApiResponse<Unit>
    suspend fun getRanking(limit: Int): ApiResponse<List<RankingUser>>
    suspend fun getMyDevices(): ApiResponse<List<DeviceItem>>
    /**
     * Pages by page number and size, while getMyRechargeDetail for a month has no paging.
     */
    suspend fun getMyDrivingDetail(month: String, page: Int, size: Int): ApiResponse<List<DrivingDetailDto>>
    suspend fun getMyRechargeDetail(month: String): ApiResponse<List<RechargeDetailDto>>
    suspend fun getDeviceConfig(deviceId: Long): ApiResponse<ConfigDto>
    /**
     * Sends the raw bytes with their file name and MIME type; provider may be null.
     */
    suspend fun uploadThird(bytes: ByteArray, fileName: String, provider: String?, mimeType: String): ApiResponse<UploadThirdResponseData>
    suspend fun getBannerList(clientType: Int): ApiResponse<List<BannerDto>>
    /**
     * Paged like the driving detail, but the payload is a single FeedbackListDto rather than a
     * list.
     */
    suspend fun getFeedbacks(page: Int, size: Int): ApiResponse<FeedbackListDto>
    suspend fun getFeedbackReasons(): ApiResponse<List<FeedbackReasonDto>>
    suspend fun getNoticeList(): ApiResponse<List<NoticeDto>>
    suspend fun getAppVersion(body: AppVersionRequest): ApiResponse<AppVersionDto>
    /**
     * startCar and endCar each take their own request DTO and return their own response type.
     */
    suspend fun startCar(body: CarStartRequest): ApiResponse<CarStartResponseData>
    suspend fun endCar(body: CarEndRequest): ApiResponse<CarEndResponseData>
    /**
     * Takes the serial as a plain string rather than as a request DTO.
     */
    suspend fun addMyCar(serial: String): ApiResponse<AddMyCarResponseData>
    suspend fun passwordLogin(body: PasswordLoginRequest): ApiResponse<LoginResponseData>
    suspend fun getSysInfo(): ApiResponse<List<SysInfoDto>>
    /**
     * Yields Unit, so the updated user is not returned by this call.
     */
    suspend fun updateProfile(body: UpdateUserRequest): ApiResponse<Unit>
    /**
     * Takes a body and returns UnregisterResponseData, unlike changePassword, which yields Unit.
     */
    suspend fun unregister(body: UnregisterRequest): ApiResponse<UnregisterResponseData>
    /**
     * The two recharge calls return different payloads: AlipayRechargeResponseData here and
     * WeChatPayParams for WeChat.
     */
    suspend fun createAlipayRecharge(body: AlipayRechargeRequest): ApiResponse<AlipayRechargeResponseData>
    suspend fun createWeChatRecharge(body: WeChatRechargeRequest): ApiResponse<WeChatPayParams>
}
