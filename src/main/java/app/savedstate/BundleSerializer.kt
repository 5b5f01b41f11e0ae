/*
 * Lets kotlinx.serialization read and write an Android Bundle only through SavedStateEncoder and
 * SavedStateDecoder, which carry the target bundle and key. An empty key means the value is the
 * enclosing bundle itself; any other key names a nested entry.
 */
package app.savedstate

import android.os.Bundle
import android.support.v4.media.session.b_2
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object BundleSerializer : KSerializer<Bundle> {
  override val descriptor: SerialDescriptor = buildClassSerialDescriptor(
    "androidx.savedstate.SavedState",
  )

  override fun deserialize(decoder: Decoder): Bundle {
    // Any other decoder fails here with IllegalArgumentException.
    require(decoder is SavedStateDecoder) { decoderErrorMessage(descriptor.serialName, decoder) }
    return decoder.bundle.run {
      if (decoder.key == "") this else b_2.z(this, decoder.key)
    }
  }

  override fun serialize(encoder: Encoder, value: Bundle) {
    require(encoder is SavedStateEncoder) { encoderErrorMessage(descriptor.serialName, encoder) }
    encoder.bundle.run {
      if (encoder.key == "") {
        // putAll merges the entries into the existing bundle instead of replacing it.
        putAll(value)
      } else {
        putSavedState(encoder.key, value)
      }
    }
  }
}
