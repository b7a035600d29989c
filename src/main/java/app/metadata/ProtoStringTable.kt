package app.metadata

import kotlin.reflect.jvm.internal.impl.metadata.jvm.deserialization.JvmNameResolverBase
import kotlin.reflect.jvm.internal.impl.metadata.jvm.JvmProtoBuf

/**
 * String table built from a [JvmProtoBuf.StringTableTypes] message and the given strings, with its records expanded.
 */
class ProtoStringTable(
    val types: JvmProtoBuf.StringTableTypes,
    strings: Array<String>,
) : JvmNameResolverBase(
    strings,
    types.localNameList.let { predefinedIndex ->
        if (predefinedIndex.isEmpty()) {
            // An empty index shares emptySet instead of allocating a HashSet.
            emptySet()
        } else {
            predefinedIndex.toHashSet()
        }
    },
    types.recordList.expandRecordList()
)
