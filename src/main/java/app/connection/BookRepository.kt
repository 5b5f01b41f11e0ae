package app.connection

import app.result.Success
import com.dalrelor.ztsj.zentovr.domain.model.Device

/**
 * The vehicle under control; DeviceSource implements it.
 */
interface BookRepository {
    fun createDevice(macAddress: String): Success<Device>
}
