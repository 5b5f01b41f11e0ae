/*
 * Builds a Device locally from a MAC address, with no network call, and exposes a shared event
 * flow.
 */
package app.remote

import app.connection.BookRepository
import app.result.Success
import com.dalrelor.ztsj.zentovr.domain.model.Device
import com.dalrelor.ztsj.zentovr.domain.model.DeviceStatus
import com.dalrelor.ztsj.zentovr.domain.model.DeviceType
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * 本地设备数据源实现。
 */
class DeviceSource : BookRepository {

    /**
     * With no replay, collectors see only events emitted after they subscribe, and up to 16 can
     * wait for slow collectors.
     */
    val events = MutableSharedFlow<Any>(
        extraBufferCapacity = 16
    )

    override fun createDevice(macAddress: String): Success<Device> {
        // The MAC serves as the id and is appended to "Device-" for the name; the device starts
        // IDLE at battery "100".
        val device = Device(
            id = macAddress,
            name = "Device-${macAddress}",
            liveRoomId = "",
            type = DeviceType.CAR,
            color = "",
            status = DeviceStatus.IDLE,
            batteryLevel = "100",
            coverImage = ""
        )
        return Success(device)
    }
}
