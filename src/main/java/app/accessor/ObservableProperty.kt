/*
 * Property delegate holding a single value: setValue asks beforeChange whether to accept the new
 * value, then stores it and reports the old and new values to afterChange, while getValue returns
 * the stored value.
 */
package app.accessor

import kotlin.reflect.KProperty

abstract class ObservableProperty(
    private var value: Any?
) : PropertyAccessor {

    open fun beforeChange(
        property: KProperty<*>,
        oldValue: Any?,
        newValue: Any?
    ): Boolean = true

    abstract fun afterChange(
        property: KProperty<*>,
        oldValue: Any?,
        newValue: Any?
    )

    override fun getValue(thisRef: Any?, property: KProperty<*>): Any? = value

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: Any?) {
        val oldValue = this.value
        // A false return leaves the stored value unchanged and skips afterChange; the default
        // always accepts.
        if (beforeChange(property, oldValue, value)) {
            this.value = value
            afterChange(property, oldValue, value)
        }
    }

    override fun toString(): String = "ObservableProperty(value=$value)"
}
