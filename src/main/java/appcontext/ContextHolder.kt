/*
 * Holds an optional Android Context and calls every registered listener each time one is set. A
 * listener added while a context exists is called with it at once. Clearing sets it to null
 * without calling listeners.
 */
package appcontext

import android.content.Context
import java.util.concurrent.CopyOnWriteArraySet

class ContextHolder {

    @Volatile
    private var context: Context? = null

    /**
     * A copy-on-write set lets setContext iterate safely while other threads add or remove
     * listeners.
     */
    private val listeners: MutableSet<ContextListener> = CopyOnWriteArraySet()

    fun addListener(listener: ContextListener) {
        context?.let{
            listener.onContextSet(it)
        }
        listeners.add(listener)
    }

    fun clearContext() {
        context = null
    }

    fun setContext(context: Context) {
        this.context = context
        listeners.forEach {
            it.onContextSet(context)
        }
    }

    fun getContext(): Context? {
        return context
    }

    fun removeListener(listener: ContextListener) {
        listeners.remove(listener)
    }
}
