package util

import android.content.Context
import app.context.AppContextHolder

fun appContext(): Context = AppContextHolder.appContext

/** The installed app's version code, which the update check sends to the server. */
@Suppress("DEPRECATION")
fun versionCode(): Int = appContext().let { it.packageManager.getPackageInfo(it.packageName, 0).versionCode }
