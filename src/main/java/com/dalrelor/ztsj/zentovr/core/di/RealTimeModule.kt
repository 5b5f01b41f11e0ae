/*
 * Registers the real-time singletons. CameraConnectionManager is assembled from the video, MQTT
 * and IP camera services defined here, plus LocalStorage, which must be registered in some module
 * loaded into the same Koin context.
 */
package com.dalrelor.ztsj.zentovr.core.di

import app.connection.CameraConnectionManager
import app.data.storage.LocalStorage
import app.service.IPCameraService
import app.service.MqttService
import app.service.VideoSessionChannel
import org.koin.dsl.module

/**
 * 实时通信模块
 */
val realTimeModule = module {

    // WebRTC
    single<VideoSessionChannel> { createWebRTCService() }

    // MQTT
    single<MqttService> { createMQTTService() }

    // IP Camera Service
    single<IPCameraService> { createIPCameraService() }

    // Real-Time Manager
    single<CameraConnectionManager> { 
        // Each get returns the same single instance that other consumers of that type receive.
        CameraConnectionManager(
            webrtcService = get<VideoSessionChannel>(),
            mqttService = get<MqttService>(),
            ipCameraService = get<IPCameraService>(),
            localStorage = get<LocalStorage>()
        )
    }
}
