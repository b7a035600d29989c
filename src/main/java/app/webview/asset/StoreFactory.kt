/*
 * Returns a new EventDispatcher on every invocation rather than sharing one.
 */
package app.webview.asset

import app.events3.EventDispatcher

internal object StoreFactory : () -> EventDispatcher<Any> {
    override fun invoke() = EventDispatcher<Any>()
}
