/*
 * Declares a Kotlin read-write property delegate whose receiver and value are both untyped Object.
 */
package app.accessor;

import kotlin.properties.ReadWriteProperty;
import kotlin.reflect.KProperty;

public interface PropertyAccessor extends ReadWriteProperty<Object, Object> {
    Object getValue(Object obj, KProperty<?> property);

    void setValue(Object obj, KProperty<?> property, Object value);
}
