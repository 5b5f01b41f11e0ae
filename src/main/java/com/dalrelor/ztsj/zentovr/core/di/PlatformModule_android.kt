package com.dalrelor.ztsj.zentovr.core.di

import android.content.Context
import app.preferences.PreferencesStore
import app.preferences.PreferencesWrapper
import io.ktor.client.engine.HttpClientEngine
import io.ktor.client.engine.okhttp.OkHttp
import org.koin.dsl.module

/**
 * This is the Android actual for the shared platformModule declaration.
 */
actual val platformModule = module {
    
    // 平台模块 - Android 特定
    
    // HttpClientEngine - Ktor 客户端引擎
    single<HttpClientEngine> { OkHttp.create() }
    
    // PreferencesStore - 使用 SharedPreferences
    single<PreferencesStore> {
        val context: Context = get()
        // Renaming this file would leave previously saved values behind in the old one.
        val prefs = context.getSharedPreferences("zentovr_prefs", Context.MODE_PRIVATE)
        PreferencesWrapper(prefs)
    }
}
