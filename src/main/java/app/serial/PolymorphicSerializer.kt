/*
 * Serializer for one base class whose descriptor is built lazily on first access and reused
 * afterward.
 */
package app.serial

import app.navigation.MultiTaskInvoker
import app.serial.base.BasePolymorphicSerializer
import app.util.ContextHelper
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlin.reflect.KClass

class PolymorphicSerializer(
    val baseClass: KClass<*>,
) : BasePolymorphicSerializer() {

    /**
     * PUBLICATION mode lets racing first readers each run the initializer, but all of them keep
     * the first published value.
     */
    val descriptorLazy = ContextHelper.createLazy(
        LazyThreadSafetyMode.PUBLICATION,
        MultiTaskInvoker(this, 7),
    )

    /**
     * Casts the lazy value, so a non-descriptor result throws ClassCastException here.
     */
    override val descriptor: SerialDescriptor
        get() = descriptorLazy.value as SerialDescriptor

    override fun toString(): String =
        "kotlinx.serialization.PolymorphicSerializer(baseClass: $baseClass)"
}
