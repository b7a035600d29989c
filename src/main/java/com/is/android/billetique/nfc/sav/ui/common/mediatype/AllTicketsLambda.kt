package com.`is`.android.billetique.nfc.sav.ui.common.mediatype

import com.`is`.android.billetique.nfc.models.passes.DeviceItem

// Default no-op callback for a device item.
internal object AllTicketsLambda : (DeviceItem) -> Unit {
    /**
     * The item is ignored. Code added here runs for every caller passing this shared object.
     */
    override fun invoke(item: DeviceItem) {}
}
