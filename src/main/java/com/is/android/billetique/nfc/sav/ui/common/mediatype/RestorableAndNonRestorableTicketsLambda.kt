package com.`is`.android.billetique.nfc.sav.ui.common.mediatype

import com.`is`.android.billetique.nfc.models.passes.DeviceItem

// Default no-op callback for a device item.
internal object RestorableAndNonRestorableTicketsLambda : (DeviceItem) -> Unit {
    /**
     * The item is ignored. Behaviour added here would reach all users of this shared object.
     */
    override fun invoke(item: DeviceItem) {}
}
