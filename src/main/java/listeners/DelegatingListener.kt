/*
 * Forwards each accepted value to a replaceable listener. Accepting a value before any listener is
 * set throws NullPointerException.
 */
package listeners

import app.pool.Consumer2

open class DelegatingListener<T> : Consumer2<T> {

    @JvmField
    var listener: Consumer2<T>? = null

    fun setListener(listener: Consumer2<T>?) {
        this.listener = listener
    }

    override fun accept(t: T) {
        val listener = this.listener ?: throw NullPointerException("Listener is not set.")
        listener.accept(t)
    }
}
