/*
 * Contract for handling tracking events and being attached to a FragmentActivity.
 */
package app.redirect.callback

import androidx.fragment.app.FragmentActivity
import app.tracking2.EventKind

interface ActivityEventHandler {
    fun handleEvent(event: EventKind)
    fun attachActivity(activity: FragmentActivity)
}
