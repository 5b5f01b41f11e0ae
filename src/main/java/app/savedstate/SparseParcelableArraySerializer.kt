/*
 * Stores a SparseArray of Parcelable values as one bundle entry under the current key, for use
 * only with the saved-state encoder and decoder. Reading picks a getter by Android version.
 */
package app.savedstate

import android.os.Build
import android.os.Parcelable
import android.util.SparseArray
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object SparseParcelableArraySerializer : KSerializer<SparseArray<Parcelable>> {
  override val descriptor: SerialDescriptor =
    buildClassSerialDescriptor("android.util.SparseArray<android.os.Parcelable>")

  override fun deserialize(decoder: Decoder): SparseArray<Parcelable> {
    require(decoder is SavedStateDecoder) { decoderErrorMessage(descriptor.serialName, decoder) }
    return decoder.bundle.run {
      // From API level 34 the overload taking the element class is used; older versions fall back
      // to the generic getter.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
        getSparseParcelableArray(decoder.key, Parcelable::class.java)
      } else {
        getSparseParcelableArray<Parcelable>(decoder.key)
      }
    } ?: keyNotFoundError(decoder.key)
  }

  override fun serialize(encoder: Encoder, value: SparseArray<Parcelable>) {
    require(encoder is SavedStateEncoder) { encoderErrorMessage(descriptor.serialName, encoder) }
    // The array is written as a single entry, replacing any value already stored under that key.
    encoder.bundle.run { putSparseParcelableArray(encoder.key, value) }
  }
}
