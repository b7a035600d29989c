/*
 * Stateless no-argument action whose invoke returns at once and does nothing.
 */
package com.cysafen.sdk.ugap.melrodex.uicc.service

internal object DeleteWithPackageNoOpFailure : () -> Unit {
    override fun invoke() {}
}
