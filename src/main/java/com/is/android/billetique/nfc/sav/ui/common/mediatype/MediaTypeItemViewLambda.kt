package com.`is`.android.billetique.nfc.sav.ui.common.mediatype

import com.`is`.android.billetique.nfc.models.passes.MediaTypeItem

// Default no-op callback for a media type item.
internal object MediaTypeItemViewLambda : (MediaTypeItem) -> Unit {
    /**
     * The item is ignored. This is a single instance, so using it never allocates a new function.
     */
    override fun invoke(item: MediaTypeItem) {}
}
