/*
 * Runs as a flow step that reads a card through the reader chosen for its source type, then asks a
 * presenter for pending operations and passes the outcome to the caller's callback. runStep starts
 * the read. A successful read goes to onReadTerminated, which builds the card identifier from
 * stored preferences and starts the fetch with this object as listener. A failed read goes
 * straight to the callback. The presenter then calls onSuccess or onError, and each of these
 * reports an event before forwarding the result.
 */
package ralleno

import app.model.PendingOperation
import app.parcel.RetrievePendingOperationsParameters
import app.ralleno.PendingOperationsPresenter
import app.prefs.PreferenceStore
import app.sdkutils.EventReporter
import app.state4.AppState
import calypso.reader.model.CalypsoCardReader
import com.cysafen.sdk.ugap.common.entrypoint.EntryPoint
import com.cysafen.sdk.ugap.common.entrypoint.EntryPointCallback
import com.cysafen.sdk.ugap.common.entrypoint.SourceType
import com.google.gson.Gson
import retrieve.pending.callback.RetrievePendingOperationsCallback
import sdk.startup.FlowStep
import sourcemap.SourceTypeMapper
import com.cysafen.sdk.ugap.common.events.EventType
import java.math.BigInteger

class PendingOperationsManager(
    private val params: RetrievePendingOperationsParameters,
    private val callback: RetrievePendingOperationsCallback
) : FlowStep (params.sourceType),
    PendingOperationsPresenter.Listener {

    private val operationsTag = "PendingOperationsManager"
    override val stepName: String get() = operationsTag

    private val gson = Gson()

    private fun onReadTerminated(cardReader: CalypsoCardReader) {

        EventReporter.logMessage("read card terminated")
        // HCE sources store the id as decimal text and other sources as hexadecimal. Either lookup
        // gives null when the id is absent or cannot be parsed.
        val calypsoIdentifier = if(sourceType2 == SourceType.HCE){
            "${getCalypsoIdLong(params.sourceType)}"
        }else {
            "${getCalypsoIdBigInteger(params.sourceType)}"
        }

        PendingOperationsPresenter().apply {
            attachListener(this@PendingOperationsManager)
            fetchPendingOperations(
                params.sourceType.name,
                AppState.context!!.packageName.replace('.','-'),
                calypsoIdentifier
            )
        }
    }

    private fun onReadFailed(failure: EntryPoint) {
        callback.onOperationResult(failure, EntryPointCallback.NO_CAUSE)
    }

    fun getCalypsoIdBigInteger(sourceType: SourceType): BigInteger? {

        return try {
            // The empty default lets a missing key be told apart from a stored value.
            val jsonData = PreferenceStore.getStringInDb(sourceType.name, "CALYPSO_ID", "")
            if (jsonData == "") {
                EventReporter.logMessage(" CalypsoId not found")
                return null
            }

            // Parsed in base 16, so a stored 1A gives 26. Invalid digits throw and end in the
            // catch, which returns null.
            BigInteger(jsonData, 16)

        } catch (exception: Exception) {
            EventReporter.logMessage(" CalypsoId not found")
            null
        }
    }

    fun getCalypsoIdLong(sourceType: SourceType): Long? {

        return try {
            val jsonData = PreferenceStore.getStringInDb(sourceType.name, "CALYPSO_ID", "")
            if (jsonData == "") {
                EventReporter.logMessage(" CalypsoId not found")
                return null
            }

            // Parsed as decimal, so 26 gives 26. Non-digits or values outside the Long range
            // throw, and the method returns null.
            jsonData.toLong()

        } catch (exception: Exception) {
            EventReporter.logMessage(" CalypsoId not found")
            null
        }
    }

    override fun onSuccess(message: PendingOperation) {
        EventReporter.logMessage("retrievePendingOperationsSuccess $message")
        EventReporter.sendEvent(EventType.GET_PENDING_OP,
            sourceType = sourceType2,
            failure = false)

        // The callback receives the JSON form of the operation first, then the object itself.
        callback.onErrorMessage(gson.toJson(message))
        callback.onPendingOperations(message)
        notifyDone()
    }

    override fun onError(
        message: String?,
        failure: EntryPoint,
        cause: EntryPointCallback
    ) {
        EventReporter.logMessage("retrievePendingOperationsError $message failure $failure")
        EventReporter.sendEvent(EventType.GET_PENDING_OP,
            errorMessage = message,
            failureCause = cause.name,
            entryPointFailure = failure,
            sourceType = sourceType2,
            failure = true)
        callback.onOperationResult(failure, cause)
    }

    /**
     * Accepts every source type.
     */
    override fun supports(sourceType: SourceType): Boolean {
        return true
    }

    override fun runStep() {
            EventReporter.logMessage("RetrieveRefundableProductsPresenter.retrieveRefundableProducts")
            // Throws if sourceType2 is null. The resolved reader is given both handlers as
            // callbacks for the outcome of the read.
            SourceTypeMapper.resolve(this.sourceType2!!)
                .execute(params.tag, ::onReadTerminated, ::onReadFailed)
        }
}
