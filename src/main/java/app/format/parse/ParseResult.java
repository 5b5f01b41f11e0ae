package app.format.parse;

/**
 * An immutable pair of type and value, with neither checked for null.
 */
public final class ParseResult {
    public final InvalidAmountSnackbar type;
    public final Object value;

    public ParseResult(InvalidAmountSnackbar type, Object value) {
        this.type = type;
        this.value = value;
    }
}
