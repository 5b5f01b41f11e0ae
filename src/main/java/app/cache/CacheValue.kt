/*
 * Pairs a Bitmap2 with extras passed through ImmutableMaps; equality and hash combine both, so two
 * values match only when image and extras are equal.
 */
package app.cache

import image.Bitmap2
import util.ImmutableMaps

class CacheValue(
    val image: Bitmap2,
    extras: Map<String, Any?>
) {
    val extras: Map<String, Any?> = ImmutableMaps.toImmutableMap(extras)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CacheValue) return false
        return image == other.image && extras == other.extras
    }

    override fun hashCode(): Int {
        var result = image.hashCode()
        result = 31 * result + extras.hashCode()
        return result
    }

    override fun toString(): String {
        return "Value(image=$image, extras=$extras)"
    }
}
