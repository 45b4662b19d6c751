/*
 * A KSerializer for a class that holds type-argument serializers but can neither encode nor
 * decode. Both serialize and deserialize end in SerializerLookup.notRegistered for the class. The
 * descriptor has the contextual kind and the ContextualSerializer name, with no element
 * descriptors, and is wrapped with the class in a ContextDescriptor.
 */
package app.serial

import builders.ContextualDescriptorBuilder
import collections.ArrayUtils
import com.bumptech.glide.c_2
import descriptors.ContextDescriptor
import descriptors.SerialDescriptor
import descriptors.SerialKinds
import encoding.Decoder
import encoding.Encoder
import platform.SerializerLookup

class TypeArgSerializer(
    serializableClass: kotlin.jvm.internal.e_2,
    vararg typeArgumentsSerializers: KSerializer<Any>
): KSerializer<Any> {
    val serializableClass: kotlin.jvm.internal.e_2 = serializableClass
    /**
     * The vararg serializers are kept as a List, in the order given.
     */
    val typeArgumentsSerializers: List<KSerializer<Any>> = ArrayUtils.asList(typeArgumentsSerializers)

    /**
     * The name, kind, empty descriptor array and a builder holding this serializer go to c_2.f,
     * and that result becomes the inner descriptor.
     */
    override val descriptor: SerialDescriptor = ContextDescriptor(
        c_2.f(
            "kotlinx.serialization.ContextualSerializer",
            SerialKinds.CONTEXTUAL,
            arrayOf<SerialDescriptor>(),
            ContextualDescriptorBuilder(this)
        ),
        serializableClass
    )

    override fun serialize(encoder: Encoder, value: Any) {
        encoder.serializersModule
        // always throws: no serializer is available for the class
        SerializerLookup.notRegistered(serializableClass)
    }

    override fun deserialize(decoder: Decoder): Any {
        decoder.serializersModule
        // always throws: no serializer is available for the class
        SerializerLookup.notRegistered(serializableClass)
    }
}
