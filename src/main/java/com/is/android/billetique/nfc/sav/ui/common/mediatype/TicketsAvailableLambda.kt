package com.`is`.android.billetique.nfc.sav.ui.common.mediatype

import com.`is`.android.billetique.nfc.models.passes.DeviceItem

// Default no-op callback for a device item.
internal object TicketsAvailableLambda : (DeviceItem) -> Unit {
    /**
     * The item is ignored, and invoking this has no side effects.
     */
    override fun invoke(item: DeviceItem) {}
}
