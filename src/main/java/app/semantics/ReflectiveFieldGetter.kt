package app.semantics

import log.Logger
import java.lang.reflect.Field

/**
 * Base class for reading fields of a class that is loaded by name through reflection.
 *
 * Failures are logged and yield null or false instead of throwing.
 */
open class ReflectiveFieldGetter(val className: String) {
    /**
     * Set in the base constructor, so it is ready before subclass property initializers call
     * findField. A class that fails to load leaves it null: every field lookup then returns null
     * and isInstanceOf returns false.
     */
    protected val targetClass: Class<*>? = runCatching {
        Class.forName(className)
    }.onFailure {
        logger.error(it, "Class not loaded.")
    }.getOrNull()

    protected fun findField(name: String): Field? {
        return runCatching {
            // getDeclaredField finds only fields declared on this class itself, not inherited
            // ones. Making the field accessible allows private fields to be read.
            targetClass?.getDeclaredField(name)?.apply {
                if (!isAccessible) {
                    isAccessible = true
                }
            }
        }.onFailure {
            logger.error(it, "Field not found: $name.")
        }.getOrNull()
    }

    fun isInstanceOf(any: Any): Boolean {
        return targetClass?.isInstance(any) ?: false
    }

    companion object {
        /**
         * Lives in the companion so it is initialized before any instance's targetClass
         * initializer logs through it.
         */
        private val logger = Logger("ReflectionBaseGetter")
    }
}
