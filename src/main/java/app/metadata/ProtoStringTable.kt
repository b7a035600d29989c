package app.metadata

import app.metadata.f_2

import zg1.a_2

/**
 * String table built from a [a_2.e_2] message and the given strings, with its records expanded.
 */
class ProtoStringTable(
    val types: a_2.e_2,
    strings: Array<String>,
) : f_2(
    strings,
    types.r().let { predefinedIndex ->
        if (predefinedIndex.isEmpty()) {
            // An empty index shares emptySet instead of allocating a HashSet.
            emptySet()
        } else {
            predefinedIndex.toHashSet()
        }
    },
    types.s().expandRecordList()
)
