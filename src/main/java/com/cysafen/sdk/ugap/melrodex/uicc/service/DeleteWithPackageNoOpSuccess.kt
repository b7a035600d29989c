/*
 * Stateless no-argument action that ignores every call and changes no state.
 */
package com.cysafen.sdk.ugap.melrodex.uicc.service

internal object DeleteWithPackageNoOpSuccess : () -> Unit {
    override fun invoke() {
    // no op
    }
}
