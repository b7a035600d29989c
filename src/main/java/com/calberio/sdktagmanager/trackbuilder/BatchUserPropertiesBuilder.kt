package com.calberio.sdktagmanager.trackbuilder

import com.calberio.sdktagmanager.SDKTagDelegate

/**
 * Holds one property map and clear flag fixed at construction; either method forwards them
 * unchanged to whichever adapter is passed.
 */
class BatchUserPropertiesBuilder internal constructor(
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
