/*
 * Declares a Koin module that tells the container how to build each screen's view model, with
 * every constructor argument resolved by type through get(). Each viewModel block is a factory
 * lambda that Koin runs when a new owner asks for that view model, and the result is kept in that
 * owner's ViewModelStore. The repositories and helpers requested here must be defined in other
 * modules loaded into the same Koin application.
 */
package com.dalrelor.ztsj.zentovr.core.di

import ui.control.DeviceControlViewModel
import app.devices.ui.DeviceViewModel
import presentation.feedback.FeedbackViewModel
import app.history.ChapterViewModel
import ui.home.HomeViewModel
import app.liveroom.ui.LiveRoomViewModel
import app.login.ForgetPasswordViewModel
import app.login.LoginViewModel
import app.login.LoginViewModel2
import app.login.PasswordLoginViewModel
import org.koin.core.module.dsl.viewModel
import org.koin.dsl.module
import app.payment.RechargeHistoryViewModel
import app.profile.UserProfileViewModel
import app.ranking.screen.FavoriteViewModel
import app.settings.SettingsViewModel
import app.zonedetail.ZoneDetailViewModel

/**
 * Koin module registering the app's view models as factories.
 */
val viewModelModule = module {

    // get() takes each parameter's type from the constructor, and a missing definition fails only
    // when this view model is first requested, not when the module loads.
    viewModel {
        LoginViewModel(
            userRepository = get()
        )
    }
    // LoginViewModel2 is a distinct class, so Koin registers it under its own key even though it
    // takes the same single dependency as LoginViewModel.
    viewModel {
        LoginViewModel2(
            userRepository = get()
        )
    }
    viewModel {
        PasswordLoginViewModel(
            userRepository = get()
        )
    }
    viewModel {
        ForgetPasswordViewModel(
            userRepository = get()
        )
    }

    // Several view models request pointsRepository: a single definition gives them one shared
    // instance, while a factory gives each its own.
    viewModel {
        UserProfileViewModel(
            userRepository = get(),
            appExitManager = get(),
            pointsRepository = get()
        )
    }
    viewModel {
        HomeViewModel(
            zoneRepository = get(),
            bannerRepository = get(),
            noticeRepository = get()
        )
    }
    viewModel {
        ZoneDetailViewModel(
            zoneRepository = get()
        )
    }
    viewModel {
        DeviceViewModel(
            deviceRepository = get()
        )
    }
    // The argument named repository is resolved by the type in LiveRoomViewModel's constructor,
    // not by its name.
    viewModel {
        LiveRoomViewModel(
            repository = get(),
            reportRepository = get()
        )
    }

    viewModel {
        ChapterViewModel(
            carOrderRepository = get()
        )
    }

    viewModel {
        RechargeHistoryViewModel(
            pointsRepository = get()
        )
    }

    // All eight dependencies must be declared somewhere; any one missing makes this view model
    // fail to construct.
    viewModel {
        DeviceControlViewModel(
            deviceControlRepository = get(),
            drivingRepository = get(),
            pointsRepository = get(),
            realTimeRepository = get(),
            deviceRepository = get(),
            reportRepository = get(),
            localStorage = get(),
            categoryRepository = get()
        )
    }

    // Written fully qualified because app.devices.ui.DeviceViewModel is already imported under the same
    // simple name. Koin keys definitions by class, so both register separately, and callers must
    // ask for the class from the intended package.
    viewModel {
        app.device.DeviceViewModel(
            devicePackageRepository = get(),
            deviceRepository = get(),
            zoneRepository = get(),
            pointsRepository = get(),
            userRepository = get(),
            localStorage = get()
        )
    }

    // localStorage is also requested by DeviceControlViewModel and app.device.DeviceViewModel, so
    // changing its definition affects all three.
    viewModel {
        FavoriteViewModel(
            carOrderRepository = get(),
            localStorage = get()
        )
    }

    viewModel {
        SettingsViewModel(
            versionChecker = get(),
            cacheCleaner = get(),
            userRepository = get(),
            systemRepository = get()
        )
    }
    // feedbackApi is requested directly next to feedbackRepository, so that definition must also
    // be loaded.
    viewModel {
        FeedbackViewModel(
            feedbackRepository = get(),
            feedbackApi = get()
        )
    }

}
