/*
 * Navigation destinations are declared here as serializable keys that implement RouteKey and are
 * grouped under one namespace. Destinations that take no arguments are data objects, so each has
 * exactly one instance. The single destination with arguments is a data class whose fields go with
 * the key.
 */
package com.dalrelor.ztsj.zentovr.presentation.navigation

import kotlinx.serialization.Serializable
import routing.RouteKey

object Route {

    @Serializable
    data object DeviceControl : RouteKey

    @Serializable
    data object DevicePackageSelection : RouteKey

    @Serializable
    data object DeviceSelection : RouteKey

    @Serializable
    data object Devices : RouteKey

    @Serializable
    data object DrivingHistory : RouteKey

    @Serializable
    data object Feedback : RouteKey

    @Serializable
    data object ForgetPassword : RouteKey

    @Serializable
    data object Home : RouteKey

    /**
     * Only zoneId must be given; the title, cover and description may be null. Two keys are equal
     * only when all four fields match.
     */
    @Serializable
    data class LiveRoomList(
        val zoneId: Long,
        val zoneTitle: String?,
        val zoneCover: String?,
        val zoneDesc: String?
    ) : RouteKey

    @Serializable
    data object Login : RouteKey

    @Serializable
    data object PasswordLogin : RouteKey

    @Serializable
    data object Profile : RouteKey

    @Serializable
    data object Ranking : RouteKey

    @Serializable
    data object Recharge : RouteKey

    @Serializable
    data object RechargeHistory : RouteKey

    @Serializable
    data object Register : RouteKey

    @Serializable
    data object Settings : RouteKey

    @Serializable
    data object Splash : RouteKey
}
