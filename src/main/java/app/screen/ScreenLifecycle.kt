/*
 * A contract for objects told, with a `Context`, when they attach and detach.
 */
package app.screen

import android.content.Context

interface ScreenLifecycle {
    fun attach(context: Context)
    fun detach(context: Context)
}
