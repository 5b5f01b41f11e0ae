/*
 * Cache key whose equality and hash cover both the key string and extras, so equal strings with
 * different extras address different entries.
 */
package app.cache

import util.ImmutableMaps

class CacheKey(
    val key: String,
    extras: Map<String, Any?>
) {
    /**
     * Extras pass through ImmutableMaps before being stored.
     */
    val extras: Map<String, Any?> = ImmutableMaps.toImmutableMap(extras)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CacheKey) return false
        return key == other.key && extras == other.extras
    }

    override fun hashCode(): Int {
        var result = key.hashCode()
        result = 31 * result + extras.hashCode()
        return result
    }

    override fun toString(): String {
        return "Key(key=$key, extras=$extras)"
    }
}
