/*
 * Sets up process-wide state at startup, in this order: it selects PROD in AppConfig, stores the
 * application context, registers the WeChat app ID from manifest meta-data, and finally starts
 * Koin with topLevelModules.
 */
package com.dalrelor.ztsj.zentovr

import android.app.Application
import app.context.AppContextHolder
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.dalrelor.ztsj.zentovr.core.AppConfig
import com.dalrelor.ztsj.zentovr.core.Environment
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin

class ZentovrApplication : Application() {
    
    override fun onCreate() {
        super.onCreate()

        AppConfig.setEnvironment(Environment.PROD)
        AppContextHolder.appContext = applicationContext
        
        // 初始化微信SDK
        try {
            val appInfo = packageManager.getApplicationInfo(packageName, android.content.pm.PackageManager.GET_META_DATA)
            val appId = appInfo.metaData?.getString("WECHAT_APP_ID")
            if (!appId.isNullOrBlank()) {
                // Registration is skipped when the meta-data key is absent or blank. Any exception
                // from the lookup is swallowed, so startup still goes on to Koin.
                WXAPIFactory.createWXAPI(this, appId, true).registerApp(appId)
            }
        } catch (_: Throwable) {
        }

        startKoin {
            androidContext(this@ZentovrApplication)
            modules(topLevelModules)
        }
    }
}
