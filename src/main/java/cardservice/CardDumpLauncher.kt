/*
 * Checks two stored card statuses for the request's source type before allowing a card dump, then
 * runs the read on a coroutine limited by the request's timeout and reports results through the
 * dump callback. startDump calls isEligibleForDump first; if that fails, the callback gets an
 * unauthorized-operation error and no coroutine starts. Otherwise the source type is resolved to a
 * reader, whose success and error lambdas forward to the same callback.
 */
package cardservice

import android.os.RemoteException
import callback.DumpCallback
import com.cysafen.sdk.ugap.common.entrypoint.CardStatus
import com.cysafen.sdk.ugap.common.entrypoint.EntryPoint
import com.cysafen.sdk.ugap.common.entrypoint.EntryPointCallback
import com.cysafen.sdk.ugap.common.entrypoint.SourceType
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import nfc.read.ReadParameters
import app.prefs.PreferenceStore
import sourcemap.SourceTypeMapper
import java.io.IOException
import java.util.logging.Logger

object CardDumpLauncher {
    /**
     * Reads the eligibility and installation statuses stored under the source type's name,
     * defaulting to NOT_ELIGIBLE and NOT_INITIALIZED when nothing is stored. A null source type
     * makes the !! throw, and the catch turns that into false, as it does for any failed read.
     */
    fun isEligibleForDump(sourceType: SourceType?): Boolean {
        return try {
            val cardStatusEligibility: CardStatus = PreferenceStore
                .getObjectInDb(
                    sourceType!!.name,
                    "CARD_STATUS_ELIGIBLITY",
                    CardStatus::class.java,
                    CardStatus.NOT_ELIGIBLE
                )
            val cardStatusInstallation: CardStatus = PreferenceStore
                .getObjectInDb(
                    sourceType.name,
                    "CARD_STATUS_INSTALLATION",
                    CardStatus::class.java,
                    CardStatus.NOT_INITIALIZED
                )

            // The result is true only when the card is eligible and installed in one of five
            // initialized modes, so ELIGIBLE with NOT_INITIALIZED still yields false.
            if (cardStatusEligibility == CardStatus.ELIGIBLE) {
                return cardStatusInstallation == CardStatus.INITIALIZED_UICC ||
                        cardStatusInstallation == CardStatus.INITIALIZED_ESE ||
                        cardStatusInstallation == CardStatus.INITIALIZED_HCE ||
                        cardStatusInstallation == CardStatus.INITIALIZED_MULTI_INSTANCES ||
                        cardStatusInstallation == CardStatus.INITIALIZED_EXTERNAL_CARD
            }

            false
        } catch (e: java.lang.Exception) {
            false
        }
    }

    @Throws(RemoteException::class)
    fun startDump(readParameters: ReadParameters, dumpCallback: DumpCallback) {
        if (!isEligibleForDump(readParameters.getSourceType())) {
            dumpCallback.onError(
                EntryPoint.UNAUTHORIZED_OPERATION,
                EntryPointCallback.NO_CAUSE
            )
            return
        }
        // launch returns at once and the Job is not kept, so the caller cannot cancel the read,
        // and all callbacks arrive later on the coroutine.
        GlobalScope.launch {
            val withTimeoutOrNull =
                withTimeoutOrNull(readParameters.getTimeOut()) {
                    val resourceBundle =
                        SourceTypeMapper.resolve(readParameters.getSourceType())

                    try {
                        dumpCallback.onStart()
                        resourceBundle.readCard(readParameters.getTag(),
                            { dumpCard -> dumpCallback.onSuccess(dumpCard) },
                            { error -> dumpCallback.onError(error, EntryPointCallback.NO_CAUSE) }
                        )
                    } catch (e: IOException) {
                        // An IOException is reported as a card communication error. The block still
                        // completes with a non-null result, so no onTimeout follows.
                        Logger.getLogger(this.javaClass.name).info("Read Exception $e")
                        dumpCallback.onError(EntryPoint.CARD_COMMUNICATION_ERROR, EntryPointCallback.NO_CAUSE)
                    }
                }
            // A null result means the read did not finish within the timeout
            if (withTimeoutOrNull == null) {
                // onStart may already have been sent before this fires, so a caller can receive
                // onStart followed by onTimeout.
                dumpCallback.onTimeout()
            }
        }
    }
}
