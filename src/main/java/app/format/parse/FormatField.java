package app.format.parse;

import app.format.field.FieldSchema;

public abstract class FormatField {
    public abstract FieldSchema getSchema();

    public abstract Object getDefaultValue();

    public abstract String getName();

    /**
     * A null default value prints as "null".
     */
    public final String toString() {
        return "The field " + getName() + " (default value is " + getDefaultValue() + ")";
    }

    public abstract InvalidAmountSnackbar getParser();
}
