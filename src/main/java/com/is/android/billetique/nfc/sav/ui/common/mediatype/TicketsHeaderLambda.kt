package com.`is`.android.billetique.nfc.sav.ui.common.mediatype

import com.`is`.android.billetique.nfc.models.passes.DeviceItem

// Default no-op callback for a device item.
internal object TicketsHeaderLambda : (DeviceItem) -> Unit {
    /**
     * The item is ignored. This single instance is shared by every reference.
     */
    override fun invoke(item: DeviceItem) {}
}
