package routing

/**
 * A navigation destination's key: every Route entry implements it.
 */
interface RouteKey
