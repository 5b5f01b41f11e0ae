/*
 * One class serves several roles picked by constructor and kind: a growable char buffer that
 * writes JSON text, a fixed-size object pool, a weak-reference image cache keyed by CacheKey, and
 * an index over a list. usedCapacity is reused as write position, pool size, sweep counter or list
 * index, so each method works only on an instance built for its role. In the cache role, set
 * stores an entry and then calls cleanUp, which periodically sweeps out collected images. In the
 * writer role, every write method grows the char array through ensureRemainingCapacity before
 * copying characters in.
 */
package app.cache

import image.Bitmap2
import json.JsonEscapes
import json.JsonSink
import java.lang.ref.WeakReference
import java.util.Collections

class JsonWriter : JsonSink {
    /** Role of this instance; each constructor puts the storage into [buffer] that the matching methods expect. */
    val kind: Int
    var buffer: Any? = null
    /**
     * Write position in the char array, count of pooled objects, stores since the last sweep, or
     * next list index, depending on role.
     */
    var usedCapacity: Int = 0

    constructor(kind: Int, variant: Byte) {
        this.kind = kind
        when (kind) {
            1 -> {
                // The single null element counts as already consumed, so hasNext is false from the
                // start.
                usedCapacity = 1
                buffer = Collections.singletonList<Any?>(null)
            }
            2 -> Unit
            else -> buffer = LinkedHashMap<CacheKey, ArrayList<WeakCacheEntry>>()
        }
    }

    /**
     * Pops from the top of the pool array, clearing the slot so the pool keeps no reference, and
     * returns null when the pool is empty.
     */
    fun acquire(): Any? {
        val pool = buffer as Array<Any?>
        var size = usedCapacity
        if (size > 0) {
            size--
            val instance = pool[size] as Any
            pool[size] = null
            usedCapacity--
            return instance
        }
        return null
    }

    /** Every tenth call drops entries whose images have been collected. */
    fun cleanUp() {
        // Postfix test: calls that see counts 0 to 9 only increment, and the call that sees 10
        // resets the counter and sweeps every key.
        if (usedCapacity++ >= 10) {
            usedCapacity = 0
            val iterator = (buffer as LinkedHashMap<CacheKey, ArrayList<WeakCacheEntry>>).values.iterator()
            while (iterator.hasNext()) {
                val entries = iterator.next()
                // An empty or single-entry list is dropped when its image is absent or collected.
                if (entries.size <= 1) {
                    val image = entries.firstOrNull()?.imageRef?.get()
                    if (image == null) {
                        iterator.remove()
                    }
                    continue
                }
                val size = entries.size
                var removed = 0
                for (index in 0 until size) {
                    // current makes up for earlier removals; for example, [gone, live, gone]
                    // removes at 0, keeps at 0, then removes at 1.
                    val current = index - removed
                    if (entries[current].imageRef.get() == null) {
                        entries.removeAt(current)
                        removed++
                    }
                }
                if (entries.isEmpty()) {
                    iterator.remove()
                }
            }
        }
    }

    /**
     * Grows the array when it is not strictly larger than currentLength + additionalCapacity, to
     * the larger of that sum and twice currentLength; for example, size 16, length 10 and need 8
     * give 18 against 20, so 20. The array is replaced, so callers must re-read buffer afterwards.
     */
    fun ensureRemainingCapacity(currentLength: Int, additionalCapacity: Int) {
        val requiredLength = additionalCapacity + currentLength
        val chars = buffer as CharArray
        if (chars.size <= requiredLength) {
            val doubled = currentLength * 2
            buffer = chars.copyOf(if (requiredLength < doubled) doubled else requiredLength)
        }
    }

    fun hasNext(): Boolean {
        // List role: true while the index held in usedCapacity is inside the list.
        return usedCapacity < (buffer as ArrayList<*>).size
    }

    /**
     * Rejects an instance already among the pooled slots, compared by identity; when every slot is
     * taken the instance is not stored.
     */
    fun release(instance: Any) {
        val pool = buffer as Array<Any?>
        val size = usedCapacity
        for (i in 0 until size) {
            if (pool[i] === instance) {
                throw IllegalStateException("Already in the pool!")
            }
        }
        var index = usedCapacity
        if (index < pool.size) {
            pool[index] = instance
            index++
            usedCapacity = index
        }
    }

    override fun writeChar(char: Char) {
        ensureRemainingCapacity(usedCapacity, 1)
        (buffer as CharArray)[usedCapacity++] = char
    }

    /** Stores [image] weakly under [key], keeping each key's entries ordered by descending [size]. */
    fun set(key: CacheKey, image: Bitmap2, extras: Map<String, Any?>, size: Long) {
        val cache = buffer as LinkedHashMap<CacheKey, ArrayList<WeakCacheEntry>>
        val entries = cache.getOrPut(key) { ArrayList() }
        val entry = WeakCacheEntry(WeakReference(image), extras, size)
        if (entries.isNotEmpty()) {
            for (index in 0 until entries.size) {
                val existing = entries[index]
                // The new entry goes before the first entry whose size is at most its own, or
                // replaces that entry if it holds the same image object; for example, sizes [100,
                // 50] plus 70 give [100, 70, 50].
                if (size >= existing.size) {
                    if (existing.imageRef.get() === image) {
                        entries[index] = entry
                        break
                    }
                    entries.add(index, entry)
                    break
                }
                // No entry with a smaller or equal size was found by the last index, so the new
                // entry goes to the end.
                if (index == entries.size - 1) {
                    entries.add(entry)
                }
            }
        } else {
            entries.add(entry)
        }
        // Every store counts toward the periodic sweep.
        cleanUp()
    }

    /**
     * Copies the whole text after an opening quote in one pass, then scans the copy; if nothing
     * needs escaping, only the closing quote is added.
     */
    override fun writeQuoted(text: String) {
        // The extra 2 reserves both quotes.
        ensureRemainingCapacity(usedCapacity, text.length + 2)
        val chars = buffer as CharArray
        val position = usedCapacity
        val start = position + 1
        chars[position] = '"'
        val length = text.length
        text.toCharArray(chars, start, 0, length)
        val end = length + start
        for (index in start until end) {
            val ch = chars[index]
            val markers = JsonEscapes.escapeMarkers
            // escapeMarkers is indexed by char code; codes past its end are copied unchanged.
            if (ch.code < markers.size && markers[ch.code] != 0.toByte()) {
                // Rewrite the rest of the text from the first character that needs escaping
                var current = index
                // Rewrites from the same offset in text over the raw copy, because escapes make
                // the output longer than the input.
                for (textIndex in index - start until text.length) {
                    ensureRemainingCapacity(current, 2)
                    val charAt = text[textIndex]
                    val escapeMarkers = JsonEscapes.escapeMarkers
                    if (charAt.code < escapeMarkers.size) {
                        val marker = escapeMarkers[charAt.code]
                        if (marker != 0.toByte()) {
                            // Marker 1 takes a full replacement from escapeStrings; any other
                            // nonzero marker is written as a backslash followed by the marker's
                            // own char.
                            if (marker == 1.toByte()) {
                                val escaped = JsonEscapes.escapeStrings[charAt.code]!!
                                ensureRemainingCapacity(current, escaped.length)
                                escaped.toCharArray(buffer as CharArray, current, 0, escaped.length)
                                current += escaped.length
                                usedCapacity = current
                                continue
                            }
                            // Re-read because ensureRemainingCapacity may have replaced the array.
                            val grown = buffer as CharArray
                            grown[current] = '\\'
                            grown[current + 1] = marker.toInt().toChar()
                            current += 2
                            usedCapacity = current
                            continue
                        }
                    }
                    (buffer as CharArray)[current++] = charAt
                }
                ensureRemainingCapacity(current, 1)
                (buffer as CharArray)[current] = '"'
                usedCapacity = current + 1
                return
            }
        }
        // Fast path: the first capacity check already reserved this slot for the closing quote.
        chars[end] = '"'
        usedCapacity = end + 1
    }

    override fun toString(): String {
        return when (kind) {
            // Only kind 2 renders its characters; other roles fall back to the default object
            // text.
            2 -> String(buffer as CharArray, 0, usedCapacity)
            else -> super.toString()
        }
    }

    override fun writeLong(value: Long) {
        writeRaw(value.toString())
    }

    override fun writeRaw(text: String) {
        val length = text.length
        // Empty text returns before any capacity check, leaving the buffer untouched.
        if (length == 0) {
            return
        }
        ensureRemainingCapacity(usedCapacity, length)
        val chars = buffer as CharArray
        text.toCharArray(chars, usedCapacity, 0, text.length)
        usedCapacity += length
    }

    /**
     * Pool role: an empty array of maxPoolSize slots; zero or negative sizes throw
     * IllegalArgumentException.
     */
    constructor(maxPoolSize: Int) {
        kind = 3
        require(maxPoolSize > 0) { "The max pool size must be > 0" }
        buffer = arrayOfNulls<Any>(maxPoolSize)
    }

    /**
     * Both branches store the list; only non-4 kinds reset the index, which already starts at 0.
     */
    constructor(list: ArrayList<*>, kind: Int) {
        this.kind = kind
        when (kind) {
            4 -> buffer = list
            else -> {
                usedCapacity = 0
                buffer = list
            }
        }
    }
}
