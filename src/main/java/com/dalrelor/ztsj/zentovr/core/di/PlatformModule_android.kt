package com.dalrelor.ztsj.zentovr.core.di

import android.content.Context
import app.preferences.PreferencesWrapper
import com.russhwolf.settings.Settings
import io.ktor.client.engine.HttpClientEngine
import io.ktor.client.engine.okhttp.OkHttp
import org.koin.dsl.module

/**
 * The Android platform's definitions.
 */
val platformModule = module {
    
    // 平台模块 - Android 特定
    
    // HttpClientEngine - Ktor 客户端引擎
    single<HttpClientEngine> { OkHttp.create() }
    
    // Settings - 使用 SharedPreferences
    single<Settings> {
        val context: Context = get()
        // Renaming this file would leave previously saved values behind in the old one.
        val prefs = context.getSharedPreferences("zentovr_prefs", Context.MODE_PRIVATE)
        PreferencesWrapper(prefs)
    }
}
