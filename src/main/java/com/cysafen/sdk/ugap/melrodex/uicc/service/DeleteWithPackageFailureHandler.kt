/*
 * Failure handler for a delete-with-package request. It first stores NOT_ELIGIBLE as the eSE card
 * eligibility, then passes the same non-null MelrodexError to onFailure.
 */
package com.cysafen.sdk.ugap.melrodex.uicc.service

import com.cysafen.sdk.ugap.common.db.DbKey
import com.cysafen.sdk.ugap.common.db.DbManager
import com.cysafen.sdk.ugap.common.entrypoint.SourceType
import com.cysafen.sdk.ugap.common.entrypoint.Status
import com.melrodex.nfclib.response.MelrodexError

internal class DeleteWithPackageFailureHandler(private val onFailure: (MelrodexError) -> Unit) : (MelrodexError) -> Unit {
    override fun invoke(it: MelrodexError) {
        DbManager.storeValue(SourceType.ESE.name, DbKey.CARD_STATUS_ELIGIBLITY.name, Status.NOT_ELIGIBLE)
        onFailure(it)
    }
}
