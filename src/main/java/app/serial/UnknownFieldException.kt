/*
 * Serialization error whose message is given directly or formed from a field index.
 */
package app.serial

import kotlinx.serialization.SerializationException

open class UnknownFieldException : SerializationException {

    constructor(cause: Int) : super("An unknown field for index $cause")
    constructor(cause: String) : super(cause)
}
