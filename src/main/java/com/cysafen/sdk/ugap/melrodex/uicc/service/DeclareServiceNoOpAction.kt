/*
 * Stateless no-argument action that does nothing when invoked.
 */
package com.cysafen.sdk.ugap.melrodex.uicc.service

internal object DeclareServiceNoOpAction : () -> Unit {
    override fun invoke() {
        // no-op
    }
}
