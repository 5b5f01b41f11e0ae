/*
 * Wraps a serializer so it also accepts and produces null, using the library's nullable extension.
 */
package app.savedstate

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.nullable

class NullableSerializerFactory {
  fun <T : Any> serializer(typeSerial0: KSerializer<T>): KSerializer<T?> {
    return typeSerial0.nullable
  }
}
