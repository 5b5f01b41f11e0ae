package routing

/**
 * Marker for the keys of [com.dalrelor.ztsj.zentovr.presentation.navigation.Route]: every screen
 * key implements it.
 */
interface RouteKey
