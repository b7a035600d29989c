/*
 * An empty no-argument callback whose invocation has no effect at all.
 */
package com.cysafen.sdk.ugap.melrodex.uicc.service

object DefaultInstanceNoOpAlt : () -> Unit {
    override fun invoke() {
    }
}
