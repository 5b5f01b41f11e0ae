/*
 * Binds CacheCleaner as the NetworkConfig singleton, built from the Koin Android context.
 */
package com.dalrelor.ztsj.zentovr.core.di

import android.content.Context
import app.result.CacheCleaner
import app.result.NetworkConfig
import org.koin.dsl.module

val cacheModule = module {
    single<NetworkConfig> {
        val context = get<Context>()
        CacheCleaner(context)
    }

}
