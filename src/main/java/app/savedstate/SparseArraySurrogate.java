/*
 * Serializable holder of keys and values lists, with a hand-built kotlinx.serialization
 * descriptor. The descriptor names two required elements, keys then values. The field-mask
 * constructor checks that a decoder saw both before storing them.
 */
package app.savedstate;

import app.lambda.SerializerFactory;

import java.util.ArrayList;
import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

import kotlinx.serialization.Serializable;
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;

@Serializable
public final class SparseArraySurrogate<T> {
    public static final SparseArraySurrogateCompanion Companion = new SparseArraySurrogateCompanion();
    /**
     * One entry per element in descriptor order: keys uses a serializer built lazily by
     * SerializerFactory(4), and values has null here.
     */
    public static final Lazy[] childSerializers = {
            LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, new SerializerFactory(4)), null};
    public static final PluginGeneratedSerialDescriptor descriptor;
    public final List keys;
    public final List values;

    static {
        PluginGeneratedSerialDescriptor serialDescriptor = new PluginGeneratedSerialDescriptor(
                "androidx.savedstate.serialization.serializers.SparseArraySerializer.SparseArraySurrogate",
                null, 2);
        // false marks the element as not optional; its index (0 here, 1 for values) is its bit in
        // the seen-fields mask.
        serialDescriptor.addElement("keys", false);
        serialDescriptor.addElement("values", false);
        descriptor = serialDescriptor;
    }

    public SparseArraySurrogate(ArrayList keys, ArrayList values) {
        this.keys = keys;
        this.values = values;
    }

    // used by deserialization; both fields are required
    public SparseArraySurrogate(List keys, List values, int seenFields) {
        // Both bits must be set. seenFields 3 passes, while 1 (keys only) gives 1 & 3 = 1 and
        // throws a missing-field exception.
        if (3 != (seenFields & 3)) {
            PluginExceptionsKt.throwMissingFieldException(seenFields, 3, descriptor);
            throw null;
        }
        this.keys = keys;
        this.values = values;
    }
}
