/*
 * Serialization error carrying a list of field names plus a message and cause.
 */
package app.serial

import kotlinx.serialization.SerializationException

class MissingFieldException(
    val missingFields: List<String>,
    reason: String?,
    cause: MissingFieldException?,
) : SerializationException(reason, cause)
