/*
 * No-argument click handler that hands a stored device to a selection callback. Variants 0, 1 and
 * 2 always pass the device on. The two-argument constructor sets variant 3, which passes the
 * device only when its status is IDLE.
 */
package ui.control;

import com.dalrelor.ztsj.zentovr.domain.model.Device;
import com.dalrelor.ztsj.zentovr.domain.model.DeviceStatus;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class DeviceStatusClickAction implements Function0 {

    public final int variant;
    public final Device device;
    public final Function1 onSelect;

    public DeviceStatusClickAction(Function1 onSelect, Device device, int variant) {
        this.variant = variant;
        this.onSelect = onSelect;
        this.device = device;
    }

    public DeviceStatusClickAction(Device device, Function1 onSelect) {
        this.variant = 3;
        this.device = device;
        this.onSelect = onSelect;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                this.onSelect.invoke(this.device);
                return Unit.INSTANCE;
            case 1:
                this.onSelect.invoke(this.device);
                return Unit.INSTANCE;
            case 2:
                this.onSelect.invoke(this.device);
                return Unit.INSTANCE;
            // Every variant from 3 up takes this branch. A device in any other status, or with a
            // null status, leads to no call.
            default:
                Device device = this.device;
                if (device.getStatus() == DeviceStatus.IDLE) {
                    this.onSelect.invoke(device);
                }
                return Unit.INSTANCE;
        }
    }
}
