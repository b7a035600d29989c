/*
 * Wraps a type name and looks up its string form once, through TypeNameCache, when the object is
 * built.
 */
package values

import types.TypeName
import type.names.TypeNameCache

class TypeValue(val type: TypeName<*>) : Value {
    private val typeName: String = TypeNameCache.getTypeName(type)
    
    override val value: String
        get() = typeName
    
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Matches only the exact same class, and equality uses only the cached string, so two
        // distinct TypeName objects with the same name are equal.
        if (other == null || javaClass != other.javaClass) return false
        
        other as TypeValue
        return value == other.value
    }
    
    override fun hashCode(): Int {
        return value.hashCode()
    }
    
    override fun toString(): String = value
}
