package com.dalrelor.ztsj.zentovr.core.di

import app.data.storage.LocalStorage
import com.dalrelor.ztsj.zentovr.core.AppConfig
import io.ktor.client.HttpClientConfig
import io.ktor.client.plugins.HttpTimeout
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.plugins.defaultRequest
import io.ktor.http.HttpHeaders
import io.ktor.serialization.kotlinx.json.json
import kotlinx.serialization.json.Json

/**
 * JSON bodies, the server's base URL (ApiClient's paths are relative) and the session token on
 * every request, read from storage as each request is built.
 */
internal fun HttpClientConfig<*>.plugins(storage: LocalStorage) {
    install(ContentNegotiation) {
        json(Json { ignoreUnknownKeys = true })
    }
    install(HttpTimeout) {
        requestTimeoutMillis = AppConfig.NETWORK_TIMEOUT_MS
    }
    defaultRequest {
        url(AppConfig.BASE_URL)
        storage.getAccessToken()?.takeIf { it.isNotBlank() }?.let { headers[HttpHeaders.Authorization] = "Bearer $it" }
    }
}
