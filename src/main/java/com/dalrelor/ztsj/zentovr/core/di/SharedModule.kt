package com.dalrelor.ztsj.zentovr.core.di

import app.api.ApiClient
import app.api.ApiService
import io.ktor.client.HttpClient
import io.ktor.client.engine.HttpClientEngine
import app.result.AppShutdownManager
import app.result.NetworkConfig
import org.koin.dsl.module
import app.remote.AuthRepositoryImpl
import remote.BookmarkRemoteDataSourceImpl
import remote.CarOrderRemoteDataSourceImpl
import remote.CategoryRemoteDataSourceImpl
import remote.ChapterRemoteDataSourceImpl
import remote.ConfigRemoteDataSourceImpl
import remote.DevicePackageRemoteDataSourceImpl
import app.remote.DeviceRepositoryImpl
import app.remote.DeviceSource
import remote.FeedbackRemoteDataSourceImpl
import remote.NoticeRemoteDataSourceImpl
import remote.PointsRemoteDataSourceImpl
import remote.UserLocalDataSource
import repository.BookmarkRemoteDataSource
import app.connection.CameraConnectionManager
import repository.CarOrderRemoteDataSource
import repository.CategoryRemoteDataSource
import repository.ChapterRemoteDataSource
import repository.ConfigRemoteDataSource
import repository.DeviceDataSource
import repository.DevicePackageRemoteDataSource
import repository.DeviceRepository
import repository.FeedbackRemoteDataSource
import repository.NoticeRemoteDataSource
import repository.PointsRemoteDataSource
import repository.UserDataSource
import app.connection.UserRepository
import service.MqttService
import settings.KeyValueStore
import app.data.storage.LocalStorage
import update.UpdateClient

/**
 * Each single is built on first request and then shared, so declaration order here does not
 * matter, but every get() must find a binding of the requested type.
 */
internal val sharedModule = module {
    single { provideLocalStorage(get()) }
    single { provideHttpClient(get(), get()) }

    single { provideAuthRepository(get()) }
    single { provideCameraRepository(get(), get()) }
    single { provideUserRepository(get())}
    single { provideStreamController(get(), get()) }
    single { provideMediaSession(get(),get(),get()) }
    single {provideSessionManager(get())}
    single { provideEventRecorder(get()) }

    single { provideTelemetryService() }
    single { provideVideoProcessor(get()) }
    single { provideMessageBroker(get()) }

    single { provideConfigService(get()) }
    single { provideRequestHandler(get()) }
    single { provideDeviceRepository(get()) }
    single { provideNotificationService(get()) }

    single { provideStreamingUseCase(get(), get(), get(), get()) }
    single { provideSettingsStore(get()) }

}

/**
 * The first HttpClient request also builds LocalStorage, which is passed into plugins(...) inside
 * the client's config block.
 */
private fun provideHttpClient(engine: HttpClientEngine, storage: LocalStorage): HttpClient {
    return HttpClient(engine) {
        plugins(storage)
    }
}

private fun provideLocalStorage(store: KeyValueStore) = LocalStorage(store)
/**
 * Bound under the declared ApiService type, so every get() for ApiService returns this one
 * ApiClient.
 */
private fun provideAuthRepository(httpClient: HttpClient): ApiService = ApiClient(httpClient)
/**
 * Bound as UserRepository whatever the function name says; AuthRepositoryImpl is reached only
 * through that type.
 */
private fun provideCameraRepository(apiClient: ApiService, store: LocalStorage): UserRepository {
    return AuthRepositoryImpl(apiClient, store)
}
private fun provideUserRepository(apiClient: ApiService): UserDataSource = UserLocalDataSource(apiClient)

/**
 * With no declared return type, this is bound as AppShutdownManager, and dependents must request
 * that class.
 */
private fun provideStreamingUseCase(store: LocalStorage, service: CameraConnectionManager, api: HttpClient, config: NetworkConfig) = AppShutdownManager(store, service, api, config)

private fun provideTelemetryService(): DeviceDataSource = DeviceSource()
private fun provideVideoProcessor(apiClient: ApiService): DevicePackageRemoteDataSource = DevicePackageRemoteDataSourceImpl(apiClient)

private fun provideConfigService(apiClient: ApiService): NoticeRemoteDataSource = NoticeRemoteDataSourceImpl(apiClient)

private fun provideDeviceRepository(apiClient: ApiService): DeviceRepository = DeviceRepositoryImpl(apiClient)
/**
 * With the return type inferred, this is bound as UpdateClient.
 */
private fun provideSettingsStore(api: ApiService) = UpdateClient(api)

private fun provideStreamController(authApi: ApiService, storage: LocalStorage): PointsRemoteDataSource = PointsRemoteDataSourceImpl(authApi, storage)
/**
 * First use also resolves MqttService and CameraConnectionManager by type.
 */
private fun provideMediaSession(authApi: ApiService, mqtt: MqttService, camera: CameraConnectionManager): CarOrderRemoteDataSource = CarOrderRemoteDataSourceImpl(authApi, mqtt, camera)
private fun provideSessionManager(authApi: ApiService): BookmarkRemoteDataSource = BookmarkRemoteDataSourceImpl(authApi)
private fun provideMessageBroker(authApi: ApiService): ConfigRemoteDataSource = ConfigRemoteDataSourceImpl(authApi)
private fun provideEventRecorder(authApi: ApiService): CategoryRemoteDataSource = CategoryRemoteDataSourceImpl(authApi)
private fun provideNotificationService(authApi: ApiService): ChapterRemoteDataSource = ChapterRemoteDataSourceImpl(authApi)

private fun provideRequestHandler(authApi: ApiService): FeedbackRemoteDataSource = FeedbackRemoteDataSourceImpl(authApi)
