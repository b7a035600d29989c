/*
 * Rebuilds a KFunction for a function object from the kotlin.Metadata annotation on its class. The
 * serialized data is parsed into a name resolver and a function proto, turned into a descriptor by
 * deserializeToDescriptor with LoadFunction, and wrapped in a KFunctionImpl that has no declaring
 * container.
 */
package app.reflect

import kotlin.Metadata
import kotlin.reflect.KFunction
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf
import kotlin.reflect.jvm.internal.EmptyContainerForLocal
import kotlin.reflect.jvm.internal.KFunctionImpl
import kotlin.reflect.jvm.internal.deserializeToDescriptor
import kotlin.reflect.jvm.internal.impl.metadata.deserialization.MetadataVersion
import kotlin.reflect.jvm.internal.impl.metadata.deserialization.TypeTable

/**
 * Returns null when the class has no Metadata annotation or its data1 array is empty; otherwise
 * the result is an unchecked cast to KFunction<R>.
 */
fun <R> Function<R>.lookupFunction(): KFunction<R>? {
    val metaData = javaClass.getAnnotation(Metadata::class.java) ?: return null
    val d1 = metaData.data1.takeIf { it.isNotEmpty() } ?: return null

    // data1 holds the encoded proto, and data2 holds the string table used to resolve its names.
    val (names: kotlin.reflect.jvm.internal.impl.metadata.jvm.deserialization.JvmNameResolver, proto: ProtoBuf.Function) = kotlin.reflect.jvm.internal.impl.metadata.jvm.deserialization.JvmProtoBufUtil.readFunctionDataFrom(d1, metaData.data2)
    // Infix and binds tighter than !=, so the flag is (extraInt and 8) != 0, true exactly when
    // that bit is set.
    val version = MetadataVersion(metaData.metadataVersion, metaData.extraInt and 8 != 0)
    val packageFqName = this::class.java
    return KFunctionImpl(
        EmptyContainerForLocal,
        deserializeToDescriptor(
            packageFqName, proto, names,
            TypeTable(proto.typeTable), version, LoadFunction
        )
    ) as KFunction<R>
}
