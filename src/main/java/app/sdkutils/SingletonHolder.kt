/*
 * Lazily creates one instance from the argument of the first get call, using double-checked
 * locking on a volatile field; later arguments are ignored, and the creator is released once used.
 */
package app.sdkutils

/**
 * Singleton helper to hold any object type with constructor dependencies
 */
open class SingletonHolder<out T : Any, in A>(creator: (A) -> T) {
    private var creator: ((A) -> T)? = creator
    @Volatile
    private var value: T? = null

    fun get(arg: A): T {
        val i = value
        if (i != null) {
            return i
        }

        return synchronized(this) {
            val i2 = value
            if (i2 != null) {
                i2
            } else {
                val created = creator!!(arg)
                value = created
                creator = null
                created
            }
        }
    }
}
