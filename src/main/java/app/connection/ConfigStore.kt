package app.connection

import app.result.Result
import com.dalrelor.ztsj.zentovr.domain.model.Banner

/**
 * The home banners; BannerRepository implements it.
 */
interface ConfigStore {
    suspend fun fetchBanners(locationId: Int): Result<List<Banner>>
}
