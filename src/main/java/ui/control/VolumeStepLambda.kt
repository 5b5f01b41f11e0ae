/*
 * Turns a press duration into a callback of two axis values and a magnitude. The duration picks
 * the magnitude, and the selector picks the axis and sign.
 */
package ui.control

class VolumeStepLambda(
    private val config: DeviceControlViewModel?,
    private val callback: Function3<Float, Float, Int, Unit>,
    private val selector: Int,
) : (Long) -> Unit {
    override fun invoke(long: Long) {
        val cfg = config
        // 时长小于 200 毫秒取 throttleMax，否则按方向取 throttleMid 或 throttleMin，值不能为空
        val acceleration = (if (long < 200L) {
            cfg?.config?.value?.throttleMax
        } else {
            if (selector in 0..1) cfg?.config?.value?.throttleMid
            else cfg?.config?.value?.throttleMin
        }) as Int

        val dirVal = (if (selector in 0..1) cfg?.config?.value?.direction else cfg?.config?.value?.throttle) ?: ""
        // A null field becomes an empty string, so anything but "1" gives -1. Example: selector 2,
        // 500 ms and throttle "1" give callback(0, -1, throttleMin).
        val direction = if (dirVal == "1") 1.0f else -1.0f

        when (selector) {
            0 -> callback.invoke(direction, 0.0f, acceleration)
            1 -> callback.invoke(-direction, 0.0f, acceleration)
            2 -> callback.invoke(0.0f, -direction, acceleration)
            else -> callback.invoke(0.0f, direction, acceleration)
        }
    }
}
