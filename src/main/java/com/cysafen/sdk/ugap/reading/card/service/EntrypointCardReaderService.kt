/*
 * Entry facade for card reading. startReading passes the parameters and callback to whatever state
 * the SDK state manager currently holds. The two Calypso id lookups choose a reader step from
 * FactoryCardReader using only the source type, then delegate to it. isAuthorized reads two
 * statuses stored under the source type's name and grants access only for specific status
 * combinations.
 */
package com.cysafen.sdk.ugap.reading.card.service

import android.os.RemoteException

import com.cysafen.sdk.ugap.common.application.ContextProvider
import com.cysafen.sdk.ugap.common.db.DbKey
import com.cysafen.sdk.ugap.common.db.DbManager
import com.cysafen.sdk.ugap.common.entrypoint.SourceType
import com.cysafen.sdk.ugap.common.entrypoint.Status
import com.cysafen.sdk.ugap.common.util.UGAPLogger
import com.cysafen.sdk.ugap.reading.card.callback.ReadCallback
import com.cysafen.sdk.ugap.reading.card.params.ReadParameters
import com.cysafen.sdk.ugap.reading.card.strategy.factory.FactoryCardReader

import java.math.BigInteger

object EntrypointCardReaderService {


    /**
     * Start the reading operation through the current SDK state.
     *
     * @param params the ReadParameters
     * @param callback the callback notified of the reading result
     */
    @Throws(RemoteException::class)
    fun startReading(params: ReadParameters, callback: ReadCallback) {
        // The current state object decides how the read proceeds, so the same call can behave
        // differently depending on the SDK state.
        ContextProvider.sdkStateManager.currentState.startLocalOperation(params, callback)
    }

    fun getOrFetchCalypsoId(params: ReadParameters): BigInteger? {
        // Only params.sourceType chooses the reader step; the tag and refund flag play no part in
        // the lookup.
        return FactoryCardReader.getCardReaderStep(params.sourceType).getOrFetchCalypsoId()
    }

    fun getOrFetchCalypsoIdHce(params: ReadParameters): Long? {
        // This uses the same step lookup as the method above, but the HCE variant returns the id
        // as a Long instead of a BigInteger.
        return FactoryCardReader.getCardReaderStep(params.sourceType).getOrFetchCalypsoIdHce()
    }

    /**
     * Check if the cardLayer with sourceType is authorized for the reading or the writing operation
     *
     * @param sourceType
     * @return true if sourceType is authorized else false
     */
    private fun isAuthorized(sourceType: SourceType): Boolean {
        var isAuthorized = false
        try {
            // Each value is keyed by the source type name plus a DbKey name. The fallbacks,
            // NOT_ELIGIBLE and NOT_INITIALIZED, both lead to a false result.
            val statusEligibilty =
                DbManager.getObject(sourceType.name, DbKey.CARD_STATUS_ELIGIBLITY.name, Status::class.java, Status.NOT_ELIGIBLE)
            val statusInstallation =
                DbManager.getObject(sourceType.name, DbKey.CARD_STATUS_INSTALLATION.name, Status::class.java, Status.NOT_INITIALIZED)
            UGAPLogger.info("ask if isAuthorized with statusEligibility $statusEligibilty and statusInstallation $statusInstallation")
            // Access needs eligibility plus one of four initialized installation states. For
            // example, ELIGIBLE with NOT_INITIALIZED gives false.
            if (statusEligibilty == Status.ELIGIBLE && (statusInstallation == Status.INITIALIZED_UICC || statusInstallation == Status.INITIALIZED_ESE || statusInstallation == Status.INITIALIZED_MULTI_INSTANCES || statusInstallation == Status.INITIALIZED_EXTERNAL_CARD)) {
                isAuthorized = true
            }
        } catch (e: Exception) {
            // Any exception from the lookups is logged and swallowed, so the result stays false.
            UGAPLogger.info("ask if isAuthorized finished witjh exception, CARD_STATUS_ELIGIBLITY or CARD_STATUS_INSTALLATION not present in database")
        }
        return isAuthorized
    }
}
