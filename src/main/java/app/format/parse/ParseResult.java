/*
 * Immutable pairing of an Accessor with the value associated with it.
 */
package app.format.parse;

import kotlinx.datetime.internal.format.Accessor;

public final class ParseResult {
    public final Accessor type;
    public final Object value;

    public ParseResult(Accessor type, Object value) {
        this.type = type;
        this.value = value;
    }
}
