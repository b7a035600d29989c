package com.calberio.sdktagmanager.trackbuilder

import com.calberio.sdktagmanager.SDKTagDelegate

/**
 * Same shape as the batch builder: a fixed map and clear flag, forwarded unchanged to the adapter
 * each method receives.
 */
class MixpanelUserPropertiesBuilder internal constructor(
    private val value : Map<String, Any>,
    private val clearCollection: Boolean
) {

    /**
     * Updates user properties with [value].
     * If [clearCollection] is set, the user properties are cleared prior to adding [value].
     */
    internal fun updateUserProperties(adapter: SDKTagDelegate) : Unit = adapter.updateUserProperties(value, clearCollection)

    /**
     * Replaces the user properties with [value].
     */
    internal fun replaceProperties(adapter: SDKTagDelegate) : Unit = adapter.replaceUserProperties(value)

}
