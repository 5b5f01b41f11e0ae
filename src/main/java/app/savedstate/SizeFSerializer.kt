/*
 * Stores an android.util.SizeF whole in the saved-state bundle under the current key instead of
 * encoding its fields. Both directions accept only the saved-state encoder or decoder and fail for
 * any other.
 */
package app.savedstate

import android.util.SizeF
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object SizeFSerializer : KSerializer<SizeF> {
  override val descriptor: SerialDescriptor = buildClassSerialDescriptor("android.util.SizeF")

  override fun deserialize(decoder: Decoder): SizeF {
    require(decoder is SavedStateDecoder) { decoderErrorMessage(descriptor.serialName, decoder) }
    // A missing entry makes getSizeF return null, and then the key goes to keyNotFoundError
    // instead of returning null.
    return decoder.bundle.run { getSizeF(decoder.key) } ?: keyNotFoundError(decoder.key)
  }

  override fun serialize(encoder: Encoder, value: SizeF) {
    require(encoder is SavedStateEncoder) { encoderErrorMessage(descriptor.serialName, encoder) }
    encoder.bundle.run { putSizeF(encoder.key, value) }
  }
}
