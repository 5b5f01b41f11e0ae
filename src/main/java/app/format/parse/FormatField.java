/*
 * Abstract field description with a FieldSign schema, a default value, a name and an Accessor. Its
 * toString reports the name and the default value.
 */
package app.format.parse;

import kotlinx.datetime.internal.format.Accessor;
import kotlinx.datetime.internal.format.FieldSign;

public abstract class FormatField {
    public abstract FieldSign getSchema();

    public abstract Object getDefaultValue();

    public abstract String getName();

    public final String toString() {
        return "The field " + getName() + " (default value is " + getDefaultValue() + ")";
    }

    public abstract Accessor getParser();
}
