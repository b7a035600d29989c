package com.`is`.android.billetique.nfc.sav.ui.common.mediatype

import com.`is`.android.billetique.nfc.models.passes.DeviceItem

// Default no-op callback for a device item.
internal object TicketsNotRestorableLambda : (DeviceItem) -> Unit {
    /**
     * The item is ignored. Any body added here runs for all callers.
     */
    override fun invoke(item: DeviceItem) {}
}
