/*
 * Declares a Koin module of app-wide singletons that wires local storage, the HTTP client, the
 * ApiService and the repositories built on them. Each definition calls a private provider, and
 * each get() is resolved by that provider's parameter type. The binding type is the provider's
 * declared return type, not its name. Settings, HttpClientEngine, MqttService,
 * CameraConnectionManager and NetworkConfig are requested but not declared here, so other loaded
 * modules must supply them.
 */
package com.dalrelor.ztsj.zentovr.core.di

import app.api.ApiClient
import app.api.ApiService
import io.ktor.client.HttpClient
import io.ktor.client.engine.HttpClientEngine
import app.result.AppShutdownManager
import app.result.NetworkConfig
import org.koin.dsl.module
import app.remote.AuthRepositoryImpl
import app.remote.ApiDataSource
import app.remote.BannerRepository
import app.remote.DeviceRepositoryImpl
import app.remote.DeviceSource
import app.remote.FeedbackRepositoryImpl
import app.remote.NoticeRepositoryImpl
import app.remote.RechargeRepository
import app.remote.ReportRepository
import app.remote.SessionRepository
import app.remote.SystemRepository
import app.remote.TripRepositoryImpl
import app.connection.AccountRepository
import app.connection.BookRepository
import app.connection.BookmarkRepository
import app.connection.CameraConnectionManager
import app.connection.CarOrderRepository
import app.connection.CategoryRepository
import app.connection.ChapterRepository
import app.connection.ConfigStore
import app.connection.DevicePackageRepository
import app.connection.FeedbackRepository
import app.connection.NotificationRepository
import app.connection.PointsRepository
import app.connection.ReportRepositoryContract
import app.connection.UserRepository
import app.data.storage.LocalStorage
import app.service.MqttService
import com.russhwolf.settings.Settings
import update.UpdateChecker

/**
 * Koin creates single definitions lazily on first request and then reuses them, so declaration
 * order does not matter. Every bound type here is distinct, so no definition shadows another.
 */
internal val sharedModule = module {
    single { provideLocalStorage(get()) }
    // Needs the LocalStorage above plus an HttpClientEngine taken from the container.
    single { provideHttpClient(get(), get()) }

    // The ApiService bound here is the dependency shared by nearly every repository below.
    single { provideAuthRepository(get()) }
    single { provideCameraRepository(get(), get()) }
    single { provideUserRepository(get())}
    single { provideStreamController(get(), get()) }
    // The three get() calls fill ApiService, MqttService and CameraConnectionManager by type, in
    // that order.
    single { provideMediaSession(get(),get(),get()) }
    single {provideSessionManager(get())}
    single { provideEventRecorder(get()) }

    // Takes no dependencies, so resolving BookRepository never touches the HTTP stack.
    single { provideTelemetryService() }
    single { provideVideoProcessor(get()) }
    single { provideMessageBroker(get()) }

    single { provideConfigService(get()) }
    single { provideRequestHandler(get()) }
    single { provideDeviceRepository(get()) }
    single { provideNotificationService(get()) }

    // Its four parameters have distinct types, so each get() maps to exactly one binding.
    single { provideStreamingUseCase(get(), get(), get(), get()) }
    single { provideSettingsStore(get()) }

}

/**
 * The engine is injected, so the module never picks a concrete engine itself. The plugins block is
 * given LocalStorage for its client configuration.
 */
private fun provideHttpClient(engine: HttpClientEngine, storage: LocalStorage): HttpClient {
    return HttpClient(engine) {
        plugins(storage)
    }
}

private fun provideLocalStorage(store: Settings) = LocalStorage(store)
private fun provideAuthRepository(httpClient: HttpClient): ApiService = ApiClient(httpClient)
private fun provideCameraRepository(apiClient: ApiService, store: LocalStorage): UserRepository {
    return AuthRepositoryImpl(apiClient, store)
}
private fun provideUserRepository(apiClient: ApiService): ReportRepositoryContract = ReportRepository(apiClient)

/**
 * The return type is inferred, so this is bound as AppShutdownManager.
 */
private fun provideStreamingUseCase(store: LocalStorage, service: CameraConnectionManager, api: HttpClient, config: NetworkConfig) = AppShutdownManager(store, service, api, config)

private fun provideTelemetryService(): BookRepository = DeviceSource()
/**
 * The name is fully qualified because the declared return type, DevicePackageRepository from
 * app.connection, has the same simple name.
 */
private fun provideVideoProcessor(apiClient: ApiService): DevicePackageRepository = app.remote.DevicePackageRepository(apiClient)

private fun provideConfigService(apiClient: ApiService): NotificationRepository = NoticeRepositoryImpl(apiClient)

private fun provideDeviceRepository(apiClient: ApiService): CategoryRepository = DeviceRepositoryImpl(apiClient)
/**
 * With the return type inferred, this is bound as UpdateChecker.
 */
private fun provideSettingsStore(api: ApiService) = UpdateChecker(api)

private fun provideStreamController(authApi: ApiService, storage: LocalStorage): PointsRepository = RechargeRepository(authApi, storage)
/**
 * This is the only repository here that also depends on MQTT and camera connections.
 */
private fun provideMediaSession(authApi: ApiService, mqtt: MqttService, camera: CameraConnectionManager): CarOrderRepository = TripRepositoryImpl(authApi, mqtt, camera)
private fun provideSessionManager(authApi: ApiService): BookmarkRepository = SessionRepository(authApi)
private fun provideMessageBroker(authApi: ApiService): ConfigStore = BannerRepository(authApi)
private fun provideEventRecorder(authApi: ApiService): AccountRepository = ApiDataSource(authApi)
private fun provideNotificationService(authApi: ApiService): ChapterRepository = SystemRepository(authApi)

/**
 * Bound as the FeedbackRepository interface from app.connection, which FeedbackRepositoryImpl
 * implements.
 */
private fun provideRequestHandler(authApi: ApiService): FeedbackRepository = FeedbackRepositoryImpl(authApi)
