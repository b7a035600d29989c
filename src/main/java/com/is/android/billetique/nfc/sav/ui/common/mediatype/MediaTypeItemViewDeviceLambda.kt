package com.`is`.android.billetique.nfc.sav.ui.common.mediatype

import com.`is`.android.billetique.nfc.models.passes.DeviceItem

// Default no-op callback for a device item.
internal object MediaTypeItemViewDeviceLambda : (DeviceItem) -> Unit {
    /**
     * The item is ignored. Every reference to this object points to the same instance.
     */
    override fun invoke(item: DeviceItem) {}
}
