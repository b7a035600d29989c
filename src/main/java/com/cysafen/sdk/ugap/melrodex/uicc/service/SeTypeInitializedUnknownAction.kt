package com.cysafen.sdk.ugap.melrodex.uicc.service

import com.cysafen.sdk.ugap.melrodex.uicc.model.SEType

/**
 * Action for unknown initialization status.
 *
 * @property onResult Callback to return UNKNOWN SE type
 */
internal class SeTypeInitializedUnknownAction(
    private val onResult: (SEType?) -> Unit
) : () -> Unit {
    /**
     * Takes no argument and always reports UNKNOWN, never null.
     */
    override operator fun invoke() {
        onResult(SEType.UNKNOWN)
    }
}
