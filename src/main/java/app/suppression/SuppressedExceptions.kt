package app.suppression

import java.lang.reflect.Method
import lf1.b_2
import lf1.c_2

open class SuppressedExceptions {

    open fun suppress(cause: Throwable, exception: Throwable) {
        // Does nothing when addSuppressed was not found.
        ReflectionCache.addSuppressedMethod?.invoke(cause, exception)
    }

    open fun createFallback(): c_2 = b_2()

    open fun getSuppressed(exception: Throwable): List<Throwable> {
        val suppressed = ReflectionCache.getSuppressedMethod?.invoke(exception)
        // Empty when getSuppressed is absent or returns null.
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
            // Only the overload taking exactly one Throwable qualifies.
            it.name == "addSuppressed" && it.parameterTypes.singleOrNull() == Throwable::class.java
        }

        @JvmField
        val getSuppressedMethod: Method? = Throwable::class.java.methods.firstOrNull {
            // Matched by name alone; the first match wins.
            it.name == "getSuppressed"
        }
    }
}
