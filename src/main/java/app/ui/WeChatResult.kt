/*
 * Result holder pairing an integer code with an optional message.
 */
package app.ui

data class WeChatResult(val code: Int, val message: String?)
