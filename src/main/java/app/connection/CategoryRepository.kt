package app.connection

import app.result.AppResult
import com.dalrelor.ztsj.zentovr.domain.model.Device

/**
 * The vehicles of a venue; DeviceRepositoryImpl implements it.
 */
interface CategoryRepository {
    suspend fun getDevices(depotId: String): AppResult<List<Device>>
}
