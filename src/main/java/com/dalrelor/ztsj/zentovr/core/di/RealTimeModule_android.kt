/*
 * Android factories for the video-session, MQTT and IP-camera services; two take the Android
 * Context from the global Koin container.
 */
package com.dalrelor.ztsj.zentovr.core.di

import android.content.Context
import app.device2.CameraController
import app.device2.MqttDeviceClient
import app.device2.WebRtcVideoSession
import org.koin.java.KoinJavaComponent
import app.service.IPCameraService
import app.service.MqttService
import app.service.VideoSessionChannel

internal fun createWebRTCService(): VideoSessionChannel {
    // Koin resolves Context when this runs, so Koin must already be started with a Context
    // registered, or get() throws.
    val context: Context = KoinJavaComponent.getKoin().get()
    return WebRtcVideoSession(context)
}

internal fun createMQTTService(): MqttService {
    return MqttDeviceClient()
}

internal fun createIPCameraService(): IPCameraService {
    val context: Context = KoinJavaComponent.getKoin().get()
    return CameraController(context)
}
