/*
 * A shared singleton usable as a default zero-argument callback.
 */
package com.`is`.android.billetique.nfc.sav.ui.common.mediatype

// Default no-op action.
internal object OptionalActionLambda : () -> Unit {
    /**
     * Calling it has no effect.
     */
    override fun invoke() {}
}
