/*
 * Supplies the member-loading step that deserializeToDescriptor calls, turning a function proto
 * into a descriptor through the given MemberDeserializer.
 */
package app.reflect

import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf
import kotlin.reflect.jvm.internal.impl.descriptors.SimpleFunctionDescriptor
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.MemberDeserializer

/**
 * A stateless singleton, so one instance serves every lookup.
 */
object LoadFunction : Function2<MemberDeserializer, ProtoBuf.Function, SimpleFunctionDescriptor> {
    override fun invoke(p1: MemberDeserializer, p2: ProtoBuf.Function): SimpleFunctionDescriptor = p1.loadFunction(p2)
}
