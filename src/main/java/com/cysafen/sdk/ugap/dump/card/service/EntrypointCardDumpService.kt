/*
 * Starts a card dump for a source type, but only after checking its stored eligibility and
 * installation statuses, and then runs the read on a background coroutine with a time limit. If
 * the check fails, onError is called at once on the calling thread and nothing is launched.
 * Otherwise the reader from FactoryCardReader reports either the dump or a failure through the two
 * lambdas. An IOException is turned into a communication error, and a run that exceeds the time
 * limit is reported through onTimeOut.
 */
package com.cysafen.sdk.ugap.dump.card.service

import android.os.RemoteException
import com.cysafen.sdk.ugap.common.db.DbKey
import com.cysafen.sdk.ugap.common.db.DbManager
import com.cysafen.sdk.ugap.common.entrypoint.Cause
import com.cysafen.sdk.ugap.common.entrypoint.Failure
import com.cysafen.sdk.ugap.common.entrypoint.SourceType
import com.cysafen.sdk.ugap.common.entrypoint.Status
import com.cysafen.sdk.ugap.dump.card.callback.CardDump
import com.cysafen.sdk.ugap.dump.card.callback.DumpCallback
import com.cysafen.sdk.ugap.reading.card.params.ReadParameters
import com.cysafen.sdk.ugap.reading.card.strategy.factory.FactoryCardReader
import java.io.IOException
import java.util.logging.Logger
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull

/**
 * starts dump
 */
object EntrypointCardDumpService {

    /**
     * starts dump
     */
    @Throws(RemoteException::class)
    fun startDump(params: ReadParameters, callback: DumpCallback) {

        if(!isAuthorized(params.sourceType)) {
            callback.onError(Failure.UNAUTHORIZED_OPERATION, Cause.NO_CAUSE)
            return
        }

        GlobalScope.launch {
            // withTimeoutOrNull treats timeOut as milliseconds; when the time runs out, the block
            // yields null and the elvis branch calls onTimeOut.
            withTimeoutOrNull(params.timeOut.toLong()) {

                val cardReader = FactoryCardReader.getCardReaderStep(params.sourceType)
                // success callback is called in cardReader.readToBuild()
                try {
                    callback.onStarted()
                    cardReader.readToBuild(params.tag,
                            { cardDump -> callback.onEnded(cardDump as CardDump) },
                            { failure -> callback.onError(failure, Cause.NO_CAUSE)}) // failureCallback
                } catch (exception: IOException) {
                    // Reported as a card communication error, so the caller is not left waiting.
                    Logger.getLogger(javaClass.name).info("Read Exception $exception")
                    callback.onError(Failure.CARD_COMMUNICATION_ERROR, Cause.NO_CAUSE)
                }
            } ?: run {
                callback.onTimeOut()
            }
        }
    }

    /**
     * Grants access only when both stored statuses match; any exception from the database reads
     * leaves the result false.
     */
    private fun isAuthorized(sourceType: SourceType) : Boolean {
        var isAuthorized = false

        try {
            // The defaults NOT_ELIGIBLE and NOT_INITIALIZED mean that a source with no stored
            // entry is denied.
            val statusEligibility = DbManager.getObject(
                    sourceType.name,
                    DbKey.CARD_STATUS_ELIGIBLITY.name, Status::class.java,
                    Status.NOT_ELIGIBLE
            ) as Status
            val status = DbManager.getObject(
                    sourceType.name,
                    DbKey.CARD_STATUS_INSTALLATION.name, Status::class.java,
                    Status.NOT_INITIALIZED
            ) as Status

            if (statusEligibility == Status.ELIGIBLE) {
                // For example, ELIGIBLE with INITIALIZED_HCE passes, while ELIGIBLE with
                // NOT_INITIALIZED is denied.
                if (status ==  Status.INITIALIZED_UICC
                        || status == Status.INITIALIZED_ESE
                        || status ==  Status.INITIALIZED_HCE
                        || status ==  Status.INITIALIZED_MULTI_INSTANCES
                        || status ==  Status.INITIALIZED_EXTERNAL_CARD) {
                    isAuthorized = true
                }
            }
        } catch (exception: Exception) {

        }
        return isAuthorized
    }
}
