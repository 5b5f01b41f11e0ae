/*
 * Saves and restores an android.util.Size as a single bundle entry under the current key,
 * accepting only the saved-state encoder and decoder.
 */
package app.savedstate

import android.util.Size
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object SizeSerializer : KSerializer<Size> {
  /**
   * Named after the platform class and built with no elements, since the value is stored whole.
   */
  override val descriptor = buildClassSerialDescriptor("android.util.Size")

  override fun deserialize(decoder: Decoder): Size {
    require(decoder is SavedStateDecoder) { decoderErrorMessage(descriptor.serialName, decoder) }
    // If getSize returns null for the key, keyNotFoundError supplies the result.
    return decoder.bundle.run { getSize(decoder.key) } ?: keyNotFoundError(decoder.key)
  }

  override fun serialize(encoder: Encoder, value: Size) {
    require(encoder is SavedStateEncoder) { encoderErrorMessage(descriptor.serialName, encoder) }
    encoder.bundle.run { putSize(encoder.key, value) }
  }
}
