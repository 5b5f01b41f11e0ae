/*
 * Kotlinx serializer that reads a loosely typed JSON points value as a Long, trying long, then
 * decimal, then raw text, and writes it back as a plain Long.
 */
package com.dalrelor.ztsj.zentovr.domain.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.doubleOrNull
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.longOrNull

object PointsAsLongSerializer : KSerializer<Long> {
    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor("PointsAsLong", PrimitiveKind.LONG)

    // Accepts integer, decimal or numeric-string JSON values and truncates them to a Long.
    override fun deserialize(decoder: Decoder): Long {
        // Non-JSON formats skip the lenient path and must supply a real long.
        val jsonDecoder = decoder as? JsonDecoder ?: return decoder.decodeLong()
        // JSON objects or arrays fail here, before any parsing.
        val primitive = jsonDecoder.decodeJsonElement().jsonPrimitive

        primitive.longOrNull?.let { return it }

        // Decimals truncate toward zero, so 12.9 gives 12 and -12.9 gives -12; out-of-range values
        // clamp to the Long limits.
        primitive.doubleOrNull?.let { return it.toLong() }

        val rawValue = when (primitive) {
            is JsonNull -> null
            else -> primitive.content
        }
        rawValue?.toLongOrNull()?.let { return it }
        rawValue?.toDoubleOrNull()?.let { return it.toLong() }

        // Reached for JSON null, booleans or non-numeric text such as "abc".
        throw SerializationException("Invalid points value: $primitive")
    }

    override fun serialize(encoder: Encoder, value: Long) {
        encoder.encodeLong(value)
    }
}
