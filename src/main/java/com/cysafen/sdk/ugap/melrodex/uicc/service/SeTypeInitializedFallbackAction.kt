package com.cysafen.sdk.ugap.melrodex.uicc.service

import com.cysafen.sdk.ugap.melrodex.uicc.model.SEType

/**
 * Fallback action for SE type initialization when no specific handler matches.
 *
 * @property onResult Callback to return UNKNOWN SE type
 */
internal class SeTypeInitializedFallbackAction(
    private val onResult: (SEType?) -> Unit
) : () -> Unit {
    /**
     * Gives the same result as the unknown-status action: UNKNOWN, never null.
     */
    override operator fun invoke() {
        onResult(SEType.UNKNOWN)
    }
}
