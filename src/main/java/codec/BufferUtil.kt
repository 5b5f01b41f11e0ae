package codec

import okio.Buffer
import okio.Options
import okio.Segment

internal abstract class BufferUtil {
    companion object {
        /** Lowercase hex digits as bytes. */
        @JvmField
        val hexDigits = "0123456789abcdef".toByteArray(Charsets.UTF_8)

        @JvmStatic
        fun readLine(beginIndex: Long, buffer: Buffer): String {
            // beginIndex is the position of '\n'. For "ab\r\n" it is 3, so "ab" is read and 2
            // bytes are skipped. At index 0 there is no byte before it.
            return if (beginIndex > 0 && buffer.getByte(beginIndex - 1) == '\r'.code.toByte()) {
                // Read everything until '\r\n', which is 2 length.
                val line = buffer.readString(beginIndex - 1, charset = Charsets.UTF_8)
                // Skip '\r\n'.
                buffer.skip(2)
                line
            } else {
                // Read everything until '\n'.
                val line = buffer.readString(beginIndex, Charsets.UTF_8)
                // Skip '\n'.
                buffer.skip(1)
                line
            }
        }

        /**
         * Returns the index of the option that the buffer starts with,
         * or -1 if this source does not start with any of the options,
         * or -2 if [selectChunk] is true and the bytes run out before an option is fully matched.
         */
        @JvmStatic
        fun selectPrefix(source: Buffer, options: Options, selectChunk: Boolean): Int {
            val head = source.head
            // Return immediately if we have no bytes.
            when {
                head != null -> {}
                selectChunk -> return -2
                else -> return -1
            }

            var s: Segment? = head // The segment currently being read.
            var buffer = head!!.data
            var pos = head.pos
            var limit = head.limit

            val trie = options.trie
            var prefixIndex = -1
            var triePos = 0

            navigateTrie@ while (true) {
                val trieChar = trie[triePos++]

                val possiblePrefixIndex = trie[triePos++]
                // Remember the option that ends at this node, so a later mismatch can fall back to
                // it.
                if (possiblePrefixIndex != -1) {
                    prefixIndex = possiblePrefixIndex
                }

                // No more bytes to read.
                if (s == null) break@navigateTrie

                // A negative trieChar marks a scan of -trieChar literal bytes; a non-negative one
                // marks a select among trieChar single-byte choices.
                if (trieChar < 0) {
                    // Scan: match a run of bytes from the trie against what's in the buffer.
                    val scanOrSelect = -trieChar
                    val nextStep = triePos + scanOrSelect
                    while (true) {
                        // Masked to 0..255 because Kotlin bytes are signed.
                        val byteMatch = buffer[pos++].toInt() and 0xff
                        if (byteMatch != trie[triePos++]) return prefixIndex
                        val scanComplete = (triePos == nextStep)

                        // Advance to the next buffer segment if this one is exhausted.
                        if (pos == limit) {
                            s = s!!.next!!
                            pos = s.pos
                            buffer = s.data
                            limit = s.limit
                            // Segments form a circular list, so reaching head again means every
                            // byte has been read.
                            if (s === head) {
                                if (!scanComplete) break@navigateTrie // We were exhausted before the scan completed; break.
                                s = null // We were exhausted at the end of the scan; fall back to the prefix index.
                            }
                        }

                        if (scanComplete) {
                            val scanResult = trie[triePos]
                            if (scanResult >= 0) return scanResult
                            // A negative result is the negated trie offset of the next node; a
                            // non-negative one is a final option index.
                            triePos = -scanResult
                            continue@navigateTrie
                        }
                    }
                } else {
                    // Select: match the byte in the buffer against one of trieChar choices.
                    val byteMatch = buffer[pos++].toInt() and 0xff
                    val nextStep = triePos + trieChar

                    while (true) {
                        if (triePos == nextStep) return prefixIndex // No choice matches this byte.
                        if (byteMatch == trie[triePos++]) break
                    }

                    // The result values sit trieChar entries after the choice bytes; triePos is
                    // one past the matched choice, so this reads that choice's result.
                    val scanOrSelect = trie[triePos + trieChar - 1]

                    // Advance to the next buffer segment if this one is exhausted.
                    if (pos == limit) {
                        s = s!!.next!!
                        pos = s.pos
                        limit = s.limit
                        buffer = s.data
                        if (s === head) {
                            s = null // No more segments! The next trie value points to the match.
                        }
                    }

                    if (scanOrSelect >= 0) return scanOrSelect
                    triePos = -scanOrSelect
                }
            }

            // Bytes ran out before any final result was reached, so chunked callers get -2 even if
            // a shorter option already matched.
            if (selectChunk) return -2

            return prefixIndex
        }
    }
}
