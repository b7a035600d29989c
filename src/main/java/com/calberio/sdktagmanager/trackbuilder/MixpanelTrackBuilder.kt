/*
 * Stores an event name and its tag extras, and forwards tracking and user-property calls to the
 * SDKTagDelegate passed into each method.
 */
package com.calberio.sdktagmanager.trackbuilder

import com.calberio.sdktagmanager.SDKTagDelegate
import com.calberio.sdktagmanager.tags.ISTag

class MixpanelTrackBuilder internal constructor(
    var event: String,
    var extras: List<ISTag<*>>
) {
    internal fun executeTracking(adapter: SDKTagDelegate) {
        // The second argument is always null here.
        adapter.track(event, null, extras)
    }

    /**
     * With the default false, existing user properties are not cleared before the update.
     */
    internal fun updateUserProperties(adapter: SDKTagDelegate, value: Map<String, Any>, clearCollection: Boolean = false) : Unit =
        adapter.updateUserProperties(value, clearCollection)

    internal fun getUserProperties(adapter: SDKTagDelegate) : Map<String, Any> = adapter.getUserProperties()
}
