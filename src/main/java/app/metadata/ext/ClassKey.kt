package app.metadata.ext

import kotlin.reflect.KClass

// Identifies a kind of metadata extension by its class
class ClassKey(val klass: KClass<out MetadataExtension>) {
    /**
     * Keys are equal exactly when they wrap the same KClass, so a key works as a map key.
     */
    override fun equals(other: Any?): Boolean {
        return other is ClassKey && klass == other.klass
    }

    override fun hashCode(): Int {
        return klass.hashCode()
    }

    /**
     * Uses the JVM binary name, so nested classes show with a '$' separator.
     */
    override fun toString(): String {
        return klass.java.name
    }
}
