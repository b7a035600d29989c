package com.cysafen.sdk.ugap.melrodex.uicc.service

/**
 * No-operation action for cases where no action should be performed.
 */
internal object EmptyAction : () -> Unit {
    /**
     * A stateless singleton that does nothing, usable wherever a () -> Unit listener is required.
     */
    override operator fun invoke() {}
}
