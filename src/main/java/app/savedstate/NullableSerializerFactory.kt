package app.savedstate

import kotlinx.serialization.KSerializer

class NullableSerializerFactory {
  /**
   * Each call builds a new NullableValueSerializer; nothing is cached.
   */
  fun <T : Any?> serializer(typeSerial0: KSerializer<T>): KSerializer<T?> {
    return NullableValueSerializer(typeSerial0)
  }
}
