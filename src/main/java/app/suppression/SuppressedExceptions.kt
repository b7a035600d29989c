/*
 * Calls Throwable's suppression methods through reflection, using the Method objects looked up
 * once in ReflectionCache. When a method is absent, suppress does nothing and getSuppressed
 * returns an empty list. Every member is open, so a subclass can override it.
 */
package app.suppression

import java.lang.reflect.Method
import kotlin.random.FallbackThreadLocalRandom
import kotlin.random.Random

open class SuppressedExceptions {

    open fun suppress(cause: Throwable, exception: Throwable) {
        ReflectionCache.addSuppressedMethod?.invoke(cause, exception)
    }

    open fun createFallback(): Random = FallbackThreadLocalRandom()

    open fun getSuppressed(exception: Throwable): List<Throwable> {
        // The reflective result is cast to Array<Throwable> and copied into a list.
        val suppressed = ReflectionCache.getSuppressedMethod?.invoke(exception)
        return if (suppressed != null) {
            (suppressed as Array<Throwable>).toList()
        } else {
            emptyList()
        }
    }

    // Throwable's suppression methods, looked up once by reflection; null where not present.
    object ReflectionCache {
        @JvmField
        val addSuppressedMethod: Method? = Throwable::class.java.methods.firstOrNull {
            it.name == "addSuppressed" && it.parameterTypes.singleOrNull() == Throwable::class.java
        }

        @JvmField
        val getSuppressedMethod: Method? = Throwable::class.java.methods.firstOrNull {
            it.name == "getSuppressed"
        }
    }
}
