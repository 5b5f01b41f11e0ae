package com.dalrelor.ztsj.zentovr

import com.dalrelor.ztsj.zentovr.core.di.cacheModule
import com.dalrelor.ztsj.zentovr.core.di.platformModule
import com.dalrelor.ztsj.zentovr.core.di.realTimeModule
import com.dalrelor.ztsj.zentovr.core.di.sharedModule
import com.dalrelor.ztsj.zentovr.core.di.viewModelModule

/** Every Koin module of the app, as ZentovrApplication starts them. */
val topLevelModules = listOf(platformModule, cacheModule, sharedModule, realTimeModule, viewModelModule)
