/*
 * Holds the total, available and active device counts of one venue.
 */
package app.zonedetail

data class VenueDeviceStats(val total: Int, val available: Int, val active: Int)
