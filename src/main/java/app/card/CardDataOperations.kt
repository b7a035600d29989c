/*
 * Sends card APDU responses to the backend, either to deliver them or to fetch a data record, and
 * forwards each result to a registered listener. Both calls build their request from the card id
 * as a decimal string, the APDU responses, the operation id and the configured ceb value; the
 * fetch also adds the operation type name. Each subscription is kept in a shared composite and
 * removed from it when its call ends.
 */
package app.card

import app.network7.ApiClientProvider
import com.cysafen.sdk.ugap.common.http.client.ProxyHttpClient
import calypso.reader.model.ApduClientResponse
import calypso.reader.model.CalypsoSessionRequest
import com.cysafen.sdk.ugap.start.operation.card.entity.DeliverResponse
import calypso.reader.model.GetDataRecordRequest
import calypso.reader.model.StartSeOperationResponse
import com.cysafen.sdk.ugap.common.entrypoint.EntryPoint
import com.cysafen.sdk.ugap.common.entrypoint.EntryPointCallback
import com.cysafen.sdk.ugap.common.entrypoint.OperationType
import errors.BackendErrorMapper
import java.math.BigInteger
import scheduling.SchedulerTransformer
import com.cysafen.sdk.ugap.configure.model.Config
import io.reactivex.rxjava3.disposables.Disposable

class CardDataOperations {

    interface CardDataListener {
        fun onDelivered(message: DeliverResponse)
        fun onDataRecord(message: StartSeOperationResponse)
        fun deliverError(
            message: String?,
            failure: EntryPoint,
            cause: EntryPointCallback = EntryPointCallback.UNKNOWN
        )
    }

    /**
     * Must be registered before a response arrives, or the callback throws
     * UninitializedPropertyAccessException.
     */
    lateinit var listener: CardDataListener

    // Holds the subscriptions of the pending requests
    private val disposables = io.reactivex.rxjava3.disposables.CompositeDisposable()
    private var schedulers: SchedulerTransformer = ApiClientProvider.getRxThreadManager()
    /**
     * Each field holds the subscription of the latest call of its kind, so that doFinally can
     * remove that subscription from the composite.
     */
    private var deliverDisposable: Disposable? = null
    private var fetchDisposable: Disposable? = null

    fun registerListener(listener: CardDataListener) {
        this.listener = listener
    }

    fun deliverApdus(
        target: String,
        cardId: BigInteger,
        APDUClientResponses: List<ApduClientResponse>,
        operationId: String
    ) {
        // BigInteger.toString uses base ten, so a card id of 255 is sent as "255".
        val asnStr = cardId.toString()
        val ceb = Config.get(Config.ConfigName.ceb)
        val request = CalypsoSessionRequest(asnStr, APDUClientResponses, operationId, ceb)

        // No cause is passed to deliverError here, so listeners receive the default
        // EntryPointCallback.UNKNOWN rather than BACKEND_COMMUNICATION_ERROR; the same holds for
        // fetchDataRecord.
        disposables.add(
            ProxyHttpClient.get().deliver(target, request)
                .compose(schedulers.schedulerTransformer())
                .doFinally { disposeDeliver() }
                .subscribe(
                    { listener.onDelivered(it) },
                    { listener.deliverError(it.message, BackendErrorMapper.mapError(it)) }
                ).also { deliverDisposable = it }
        )
    }

    fun fetchDataRecord(
        target: String,
        cardId: BigInteger,
        APDUClientResponses: List<ApduClientResponse>,
        operationId: String,
        operationType: OperationType
    ) {
        val asnStr = cardId.toString()
        // The contact field carries the operation type's enum constant name.
        val contactStr = operationType.name
        val ceb = Config.get(Config.ConfigName.ceb)
        val request = GetDataRecordRequest(asnStr, APDUClientResponses, operationId, contactStr, ceb)

        disposables.add(
            ProxyHttpClient.get().getDataRecord(target, request)
                .compose(schedulers.schedulerTransformer())
                .doFinally { disposeFetch() }
                .subscribe(
                    { listener.onDataRecord(it) },
                    { listener.deliverError(it.message, BackendErrorMapper.mapError(it)) }
                ).also { fetchDisposable = it }
        )
    }

    private fun disposeDeliver() {
        // delete takes the subscription out of the composite without disposing it, leaving other
        // pending calls untouched.
        deliverDisposable?.let { disposables.delete(it) }
    }

    private fun disposeFetch() {
        fetchDisposable?.let { disposables.delete(it) }
    }
}
