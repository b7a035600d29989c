package com.`is`.android.billetique.nfc.sav.ui.common.mediatype

import com.`is`.android.billetique.nfc.models.passes.MediaTypeItem

// Default no-op callback for a media type action.
internal object ActionOnDeviceLambda : (MediaTypeItem) -> Unit {
    /**
     * The item is ignored. This object is one shared instance, so any body added here reaches
     * every caller.
     */
    override fun invoke(item: MediaTypeItem) {}
}
