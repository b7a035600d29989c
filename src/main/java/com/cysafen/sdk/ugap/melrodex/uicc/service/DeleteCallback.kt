/*
 * Melrodex callback for a delete request that updates stored eSE state before passing the outcome
 * on. On success it stores an empty CALYPSO_ID. On failure it sets the eSE card eligibility to
 * NOT_ELIGIBLE. In both cases the store runs first, so successAction and failureAction already see
 * the new value.
 */
package com.cysafen.sdk.ugap.melrodex.uicc.service

import com.cysafen.sdk.ugap.common.db.DbKey
import com.cysafen.sdk.ugap.common.db.DbManager
import com.cysafen.sdk.ugap.common.entrypoint.SourceType
import com.cysafen.sdk.ugap.common.entrypoint.Status
import com.melrodex.nfclib.Callback
import com.melrodex.nfclib.response.MelrodexError

class DeleteCallback(
    private val successAction: () -> Unit,
    private val failureAction: (MelrodexError?) -> Unit
) : Callback<MelrodexError?>() {
    /**
     * The error argument given on success is not read.
     */
    override fun onSuccess(e: MelrodexError?) {
        DbManager.storeValue(SourceType.ESE.name, DbKey.CALYPSO_ID.name, "")
        successAction()
    }

    override fun onFailure(melrodexError: MelrodexError?) {
        DbManager.storeValue(SourceType.ESE.name, DbKey.CARD_STATUS_ELIGIBLITY.name, Status.NOT_ELIGIBLE)
        failureAction(melrodexError)
    }
}
