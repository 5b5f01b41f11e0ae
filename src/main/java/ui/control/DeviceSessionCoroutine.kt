/*
 * Starts the real-time repository's SDK from the device-control view model.
 */
package ui.control

internal suspend fun DeviceControlViewModel.deviceSessionCoroutine() { realTimeRepository.initSdk() }
