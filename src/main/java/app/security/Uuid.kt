/*
 * Holds a 128-bit identifier as two Longs with value semantics: ordering compares the halves as
 * unsigned numbers, high half first, equality needs both halves to match, and the text form is a
 * 36-byte buffer with dashes at fixed positions.
 */
package app.security

import java.io.Serializable

class Uuid (val mostSigBits: Long, val leastSigBits: Long) : Comparable<Uuid>, Serializable {
    @Suppress("EXPERIMENTAL_API_USAGE")
    override fun compareTo(other: Uuid): Int =
        when {
            // Signed comparison would rank halves with the top bit set below small positive ones;
            // as unsigned, 0x8000000000000000 sorts after 0x7FFFFFFFFFFFFFFF.
            mostSigBits != other.mostSigBits -> mostSigBits.toULong().compareTo(other.mostSigBits.toULong())
            else -> leastSigBits.toULong().compareTo(other.leastSigBits.toULong())
        }


    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Uuid) return false
        return (mostSigBits == other.mostSigBits) && (leastSigBits == other.leastSigBits)
    }

    override fun hashCode(): Int {
        // Equal objects have equal halves and so hash alike; values whose halves are swapped also
        // share a hash.
        return (mostSigBits xor leastSigBits).hashCode()
    }

    override fun toString(): String {
        // Positions 8, 13, 18 and 23 hold the dashes; the calls below write the remaining
        // positions from the two halves.
        val bytes = ByteArray(36)
        bytes[8] = '-'.code.toByte()
        bytes[13] = '-'.code.toByte()
        bytes[18] = '-'.code.toByte()
        bytes[23] = '-'.code.toByte()
        android.support.v4.media.session.b_2.o(mostSigBits, bytes, 0, 0, 4)
        android.support.v4.media.session.b_2.o(mostSigBits, bytes, 9, 4, 6)
        android.support.v4.media.session.b_2.o(mostSigBits, bytes, 14, 6, 8)
        android.support.v4.media.session.b_2.o(leastSigBits, bytes, 19, 0, 2)
        android.support.v4.media.session.b_2.o(leastSigBits, bytes, 24, 2, 8)

        return String(bytes)
    }

    companion object {
        val EMPTY = Uuid(0, 0)

    }
}
