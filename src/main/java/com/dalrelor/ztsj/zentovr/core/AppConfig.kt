/*
 * Holds the app's endpoints and fixed settings. Endpoint and debug values are read through getters
 * that check currentEnvironment on every access, so a setEnvironment call changes all later reads.
 * It stays DEV until setEnvironment is called, which ZentovrApplication does with PROD at startup.
 */
package com.dalrelor.ztsj.zentovr.core

/**
 * 应用程序配置
 */
object AppConfig {
    // 当前环境
    var currentEnvironment: Environment = Environment.DEV
        private set

    fun setEnvironment(env: Environment) {
        currentEnvironment = env
    }

    private val envConfig: EnvironmentConfig
        get() = when (currentEnvironment) {
            Environment.DEV -> object : EnvironmentConfig {
                override val baseUrl: String = "http://dev-api.corp.example"
                override val wsUrl: String = "ws://203.0.113.10:8080/control"
                override val mqttBroker: String = "tcp://dev-mqtt.example:1883"
                override val debugMode: Boolean = true
                override val logEnabled: Boolean = true
            }
            Environment.PROD -> object : EnvironmentConfig {
                override val baseUrl: String = "https://app.example"
                override val wsUrl: String = "wss://app.example/control"
                override val mqttBroker: String = "ssl://app.example:8883"
                override val debugMode: Boolean = false
                override val logEnabled: Boolean = false
            }
        }



    // API配置; the system properties zentovr.base_url and zentovr.mqtt_broker point a run at other servers
    val BASE_URL: String get() = System.getProperty("zentovr.base_url") ?: envConfig.baseUrl
    val WS_URL: String get() = envConfig.wsUrl
    /**
     * As with BASE_URL, a system property that is set wins over the environment value on every
     * read. WS_URL has no such override.
     */
    val MQTT_BROKER: String get() = System.getProperty("zentovr.mqtt_broker") ?: envConfig.mqttBroker

    
    // 应用信息
    const val APP_NAME = "掌拓视界"
    const val APP_VERSION = "1.0.5"
    
    // 超时设置
    const val NETWORK_TIMEOUT_MS = 30_000L
    const val RETRY_COUNT = 3
    const val CONTROL_RESPONSE_THRESHOLD_MS = 200  // 控制响应阈值
    const val VIDEO_DELAY_THRESHOLD_MS = 1000      // 视频延迟阈值
    
    // 积分规则
    const val POINTS_PER_MINUTE = 5L  // 每分钟5积分
    const val POINTS_PER_YUAN = 1L
    /**
     * This minimum is in seconds while the maximum below is in minutes: 10 seconds against 30
     * minutes, which is 1800 seconds.
     */
    const val MIN_DRIVING_DURATION_SECONDS = 10
    const val MAX_DRIVING_DURATION_MINUTES = 30
    
    // 调试配置
    val DEBUG_MODE: Boolean get() = envConfig.debugMode
    val LOG_ENABLED: Boolean get() = envConfig.logEnabled
    
    // WebRTC配置
    val ICE_SERVERS = listOf(
        "stun:stun.l.google.com:19302",
        "stun:stun1.l.google.com:19302"
    )
    
    // MQTT配置
    const val MQTT_CLIENT_ID_PREFIX = "zentovr_client_"
    
    // 缓存配置
    const val CACHE_SIZE_MB = 50
    const val IMAGE_CACHE_MAX_SIZE = 100

    // 合规相关 URL
    const val TERMS_URL = "https://app.example/user-agreement.html"
    const val PRIVACY_URL = "https://app.example/privacy-policy.html"
}
