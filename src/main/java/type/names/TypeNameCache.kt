/*
 * Memoises type names: each lookup checks the map first and asks the global context only on a
 * miss.
 */
package type.names

import context.GlobalContextHolder
import types.TypeName

// Names already computed for each type.
private val names: MutableMap<TypeName<*>, String> = GlobalContextHolder.instance.createNameMap()

internal fun TypeName<*>.getTypeName(): String = names[this] ?: computeTypeName()

/**
 * Storing the result lets later calls for the same type skip the context.
 */
private fun TypeName<*>.computeTypeName(): String = GlobalContextHolder.instance.typeNameOf(this).also {
    names[this] = it
}
