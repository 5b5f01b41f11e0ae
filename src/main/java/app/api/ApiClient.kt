/*
 * Maps ApiService calls onto HTTP requests made with the injected Ktor HttpClient, and decodes
 * each reply into an ApiResponse wrapper whose type argument comes from the method's declared
 * return type. Each method follows the same path. A prepareGet, preparePost or preparePut call
 * builds a statement for a relative path, and an optional block adds a JSON body or query
 * parameters. Then execute sends the request and body deserializes the reply. The class keeps no
 * state of its own between calls, so the methods need no particular call order; the host and the
 * JSON converter come from how httpClient is configured.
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

import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.accept
import io.ktor.client.request.forms.MultiPartFormDataContent
import io.ktor.client.request.forms.formData
import io.ktor.client.request.prepareGet
import io.ktor.client.request.preparePost
import io.ktor.client.request.preparePut
import io.ktor.client.request.setBody
import io.ktor.http.ContentType
import io.ktor.http.Headers
import io.ktor.http.HttpHeaders
import io.ktor.http.contentType

/**
 * 真实 HTTP API 实现，通过 Ktor 发起请求。
 */
class ApiClient(val httpClient: HttpClient) : ApiService {

    override suspend fun sendSmsCode(body: SendSmsCodeRequest): ApiResponse<Unit> {
        // The prepare call only builds a statement; execute sends it, and body then decodes the
        // reply into the type inferred from the declared return type, so changing that return type
        // changes what the JSON is parsed into.
        return httpClient.preparePost("/api/v1/app/sms/send-code") {
            // Declaring JSON before setBody lets the client's content negotiation serialize the
            // request object with its JSON converter; the same pairing is repeated in each JSON
            // POST and PUT below.
            contentType(ContentType.Application.Json)
            setBody(body)
        }.execute().body()
    }

    /**
     * smsLogin, register and passwordLogin all decode into LoginResponseData, so callers can
     * handle the three sign-in routes the same way once a response arrives.
     */
    override suspend fun smsLogin(body: LoginRequest): ApiResponse<LoginResponseData> {
        return httpClient.preparePost("/api/v1/app/sms-login") {
            contentType(ContentType.Application.Json)
            setBody(body)
        }.execute().body()
    }

    override suspend fun register(body: RegisterWithPasswordRequest): ApiResponse<LoginResponseData> {
        return httpClient.preparePost("/api/v1/app/register") {
            contentType(ContentType.Application.Json)
            setBody(body)
        }.execute().body()
    }

    override suspend fun changePassword(body: ChangePasswordRequest): ApiResponse<Unit> {
        return httpClient.preparePost("/api/v1/app/change-password") {
            contentType(ContentType.Application.Json)
            setBody(body)
        }.execute().body()
    }

    /**
     * Sends a POST with no request body and no content type, so the call carries only what the
     * client itself adds to requests.
     */
    override suspend fun refreshToken(): ApiResponse<RefreshTokenResponseData> {
        return httpClient.preparePost("/api/v1/app/refresh-token").execute().body()
    }

    /**
     * Reads the profile with GET on the same path that updateProfile writes with PUT.
     */
    override suspend fun getProfile(): ApiResponse<User> {
        return httpClient.prepareGet("/api/v1/app/profile").execute().body()
    }

    override suspend fun getZoneList(): ApiResponse<List<BigZone>> {
        return httpClient.prepareGet("/api/v1/app/zonelist").execute().body()
    }

    override suspend fun getVenueList(zoneId: Long?): ApiResponse<List<Venue>> {
        // A null zoneId omits the query entirely, so the server gets no zone filter; zoneId 5
        // yields "/api/v1/app/venuelist?zoneid=5".
        val url = if (zoneId != null) "/api/v1/app/venuelist?zoneid=$zoneId" else "/api/v1/app/venuelist"
        return httpClient.prepareGet(url).execute().body()
    }

    override suspend fun getDeviceList(venueId: Long): ApiResponse<List<DeviceItem>> {
        // venueId is a Long, so interpolation yields plain digits that need no URL encoding, e.g.
        // venueId 12 gives "?venueid=12".
        return httpClient.prepareGet("/api/v1/app/devicelist?venueid=$venueId").execute().body()
    }

    override suspend fun getDeviceRules(deviceId: Long): ApiResponse<List<DevicePackageDto>> {
        return httpClient.prepareGet("/api/v1/app/devicesruls") {
            // Adds deviceid through the URL builder, which encodes parameter values; deviceId 7 is
            // sent as "deviceid=7".
            url { parameters.append("deviceid", deviceId.toString()) }
        }.execute().body()
    }

    override suspend fun addFeedback(body: FeedbackRequest): ApiResponse<FeedbackAddResponseData> {
        return httpClient.preparePost("/api/v1/app/feedback-add") {
            contentType(ContentType.Application.Json)
            setBody(body)
        }.execute().body()
    }

    override suspend fun submitReport(body: ReportRequest): ApiResponse<ReportResponseData> {
        return httpClient.preparePost("/api/v1/app/report-add") {
            contentType(ContentType.Application.Json)
            setBody(body)
        }.execute().body()
    }

    override suspend fun redeemCode(body: RedeemCodeRequest): ApiResponse<Unit> {
        return httpClient.preparePost("/api/v1/app/redeem") {
            contentType(ContentType.Application.Json)
            setBody(body)
        }.execute().body()
    }

    override suspend fun getRanking(limit: Int): ApiResponse<List<RankingUser>> {
        // limit is passed through unchecked, so any bounds on it are left to the server.
        return httpClient.prepareGet("/api/v1/app/ranking?limit=$limit").execute().body()
    }

    override suspend fun getMyDevices(): ApiResponse<List<DeviceItem>> {
        return httpClient.prepareGet("/api/v1/app/mydevices").execute().body()
    }

    override suspend fun getMyDrivingDetail(month: String, page: Int, size: Int): ApiResponse<List<DrivingDetailDto>> {
        // page and size come first and month last, and month is inserted as given; page 1 and size
        // 20 give "?page=1&size=20&month=" followed by the month string unchanged.
        return httpClient.prepareGet("/api/v1/app/idrived?page=$page&size=$size&month=$month").execute().body()
    }

    override suspend fun getMyRechargeDetail(month: String): ApiResponse<List<RechargeDetailDto>> {
        // Takes month in the same raw form as getMyDrivingDetail, but without paging parameters.
        return httpClient.prepareGet("/api/v1/app/mycharge?month=$month").execute().body()
    }

    override suspend fun getDeviceConfig(deviceId: Long): ApiResponse<ConfigDto> {
        return httpClient.prepareGet("/api/v1/app/devicecfg") {
            // Same query construction as getDeviceRules, with the deviceid value going through the
            // URL builder.
            url { parameters.append("deviceid", deviceId.toString()) }
        }.execute().body()
    }

    /**
     * Sends the bytes as multipart form data in one part named "file", under the public path
     * rather than the app path used by the other methods.
     */
    override suspend fun uploadThird(bytes: ByteArray, fileName: String, provider: String?, mimeType: String): ApiResponse<UploadThirdResponseData> {
        // A null provider drops the query, and a non-null one is interpolated into the path as
        // given rather than added through the URL builder.
        val url = if (provider != null) "/api/v1/public/uploadThird?provider=$provider" else "/api/v1/public/uploadThird"
        return httpClient.preparePost(url) {
            // No contentType call is made here because MultiPartFormDataContent carries its own
            // multipart content type, including the boundary that separates the parts.
            setBody(MultiPartFormDataContent(
                formData {
                    // mimeType becomes the part's Content-Type, so the server sees the type the
                    // caller declares rather than one worked out from the bytes.
                    append("file", bytes, Headers.build {
                        append(HttpHeaders.ContentType, mimeType)
                        // The file name is wrapped in double quotes inside the Content-Disposition
                        // value, e.g. fileName a.png gives filename="a.png".
                        append(HttpHeaders.ContentDisposition, "filename=\"$fileName\"")
                    })
                }
            ))
            // The request body is multipart, so accept separately asks for a JSON reply, which
            // body then decodes as an ApiResponse.
            accept(ContentType.Application.Json)
        }.execute().body()
    }

    override suspend fun getBannerList(clientType: Int): ApiResponse<List<BannerDto>> {
        return httpClient.prepareGet("/api/v1/app/getbannerlist") {
            // The caller's clientType is sent under the parameter name "type", e.g. clientType 2
            // gives "type=2".
            url { parameters.append("type", clientType.toString()) }
        }.execute().body()
    }

    override suspend fun getFeedbacks(page: Int, size: Int): ApiResponse<FeedbackListDto> {
        return httpClient.prepareGet("/api/v1/app/feedbacks") {
            url {
                // page and size are appended in that order through the URL builder, unlike the
                // interpolated paging in getMyDrivingDetail.
                parameters.append("page", page.toString())
                parameters.append("size", size.toString())
            }
        }.execute().body()
    }

    override suspend fun getFeedbackReasons(): ApiResponse<List<FeedbackReasonDto>> {
        return httpClient.prepareGet("/api/v1/app/feedback-reason").execute().body()
    }

    override suspend fun getNoticeList(): ApiResponse<List<NoticeDto>> {
        return httpClient.prepareGet("/api/v1/app/getnoticelist").execute().body()
    }

    override suspend fun getAppVersion(body: AppVersionRequest): ApiResponse<AppVersionDto> {
        // Version lookup is a POST with a JSON request object rather than a GET with query
        // parameters.
        return httpClient.preparePost("/api/v1/app/getVersion") {
            contentType(ContentType.Application.Json)
            setBody(body)
        }.execute().body()
    }

    override suspend fun startCar(body: CarStartRequest): ApiResponse<CarStartResponseData> {
        // startCar and endCar are separate POSTs, each with its own request and response type.
        return httpClient.preparePost("/api/v1/app/carstart") {
            contentType(ContentType.Application.Json)
            setBody(body)
        }.execute().body()
    }

    override suspend fun endCar(body: CarEndRequest): ApiResponse<CarEndResponseData> {
        return httpClient.preparePost("/api/v1/app/carend") {
            contentType(ContentType.Application.Json)
            setBody(body)
        }.execute().body()
    }

    /**
     * Takes a bare serial and wraps it into AddMyCarRequest itself, unlike the other POST methods,
     * which receive a ready-made request object.
     */
    override suspend fun addMyCar(serial: String): ApiResponse<AddMyCarResponseData> {
        return httpClient.preparePost("/api/v1/app/addmycar") {
            contentType(ContentType.Application.Json)
            setBody(AddMyCarRequest(serial))
        }.execute().body()
    }

    override suspend fun passwordLogin(body: PasswordLoginRequest): ApiResponse<LoginResponseData> {
        return httpClient.preparePost("/api/v1/app/login") {
            contentType(ContentType.Application.Json)
            setBody(body)
        }.execute().body()
    }

    override suspend fun getSysInfo(): ApiResponse<List<SysInfoDto>> {
        return httpClient.prepareGet("/api/v1/app/sysinfo").execute().body()
    }

    override suspend fun updateProfile(body: UpdateUserRequest): ApiResponse<Unit> {
        // PUT on the profile path; the decoded reply is typed ApiResponse<Unit>, so no updated
        // user is returned to the caller.
        return httpClient.preparePut("/api/v1/app/profile") {
            contentType(ContentType.Application.Json)
            setBody(body)
        }.execute().body()
    }

    override suspend fun unregister(body: UnregisterRequest): ApiResponse<UnregisterResponseData> {
        return httpClient.preparePost("/api/v1/app/unregister") {
            contentType(ContentType.Application.Json)
            setBody(body)
        }.execute().body()
    }

    override suspend fun createAlipayRecharge(body: AlipayRechargeRequest): ApiResponse<AlipayRechargeResponseData> {
        // Posts the recharge request and decodes AlipayRechargeResponseData, which the caller
        // hands on to the payment step.
        return httpClient.preparePost("/api/v1/app/payment/alipay") {
            contentType(ContentType.Application.Json)
            setBody(body)
        }.execute().body()
    }

    override suspend fun createWeChatRecharge(body: WeChatRechargeRequest): ApiResponse<WeChatPayParams> {
        // Unlike the Alipay call, the WeChat call decodes WeChatPayParams directly as the response
        // data.
        return httpClient.preparePost("/api/v1/app/payment/wechat") {
            contentType(ContentType.Application.Json)
            setBody(body)
        }.execute().body()
    }
}
