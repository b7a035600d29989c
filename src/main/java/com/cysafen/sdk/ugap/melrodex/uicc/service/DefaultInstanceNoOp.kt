/*
 * Does nothing when invoked; a no-argument callback with no effect.
 */
package com.cysafen.sdk.ugap.melrodex.uicc.service

object DefaultInstanceNoOp : () -> Unit {
    override fun invoke() {
    }
}
