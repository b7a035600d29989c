/*
 * No-argument action that reports failure with the fixed status ELIGIBLE, not with a status taken
 * from an error.
 */
package com.cysafen.sdk.ugap.melrodex.uicc.service

import com.cysafen.sdk.ugap.common.entrypoint.Status

internal class DeclareServiceFailureAction(
    private val failure: (status: Status) -> Unit
) : () -> Unit {
    override fun invoke() {
        failure(Status.ELIGIBLE)
    }
}
