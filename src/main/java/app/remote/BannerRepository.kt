/*
 * Loads banners for one location id from ApiService and copies each returned DTO field by field
 * into a Banner, keeping the order the API sent. Non-200 replies, null data and exceptions come
 * back as Failure.
 */
package app.remote

import app.api.ApiService
import app.connection.ConfigStore
import app.result.Failure
import app.result.Result
import app.result.Success
import com.dalrelor.ztsj.zentovr.domain.model.Banner

/**
 * Banner 远程仓库实现。
 */
class BannerRepository(
    private val apiService: ApiService
) : ConfigStore {

    override suspend fun fetchBanners(locationId: Int): Result<List<Banner>> {
        return try {
            val response = apiService.getBannerList(locationId)
            if (response.code == 200 && response.data != null) {
                val banners = response.data!!.map { dto ->
                    Banner(
                        id = dto.id,
                        imageUrl = dto.imageUrl,
                        jumpUrl = dto.jumpUrl,
                        jumpType = dto.jumpType,
                        sort = dto.sort
                    )
                }
                Success(banners)
            } else {
                // Unlike ApiDataSource, this uses msg as it is, with no default text.
                Failure(Exception(response.msg))
            }
        } catch (e: Exception) {
            Failure(e)
        }
    }
}
