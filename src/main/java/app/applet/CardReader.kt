/*
 * Exposes the card SDK through two surfaces that lead to the same SDK steps. The
 * IServiceEntryPoint overrides pass the caller's own SDK callback straight to a step. The
 * EntryPointListener methods build an anonymous callback stub for each request, which turns each
 * SDK result into an EntryPointStatus, passing payloads through mappers such as toStatusReports,
 * toCardData and toArticles. The dump, applet, offer, pending, refundable, load and refund
 * requests run through CheckSDKInitialized with a launch step and a failure handler built on one
 * callback, while init, status, info, reading and reset go to their step directly. The readiness
 * and HCE listeners live as fields on ContextProvider, and the setters, requestSetUp and
 * registerNotificationListener each overwrite them, so the last one set wins.
 */
package app.applet

import android.os.IBinder
import app.calypso.SupportContent
import app.cardmap.toCardData
import app.mapping2.toArticles
import app.ipc.readiness.SdkReadinessListener
import com.cysafen.sdk.ugap.IServiceEntryPoint
import com.cysafen.sdk.ugap.applet.callback.GetAppletCallback
import com.cysafen.sdk.ugap.applet.callback.SetAppletCallback
import com.cysafen.sdk.ugap.applet.service.EntrypointActiveAppletService
import com.cysafen.sdk.ugap.applet.params.SetAppletParameters
import com.cysafen.sdk.ugap.common.HCENotificationListener
import com.cysafen.sdk.ugap.common.application.ContextProvider
import com.cysafen.sdk.ugap.common.entrypoint.DelegateEntryPointGetInfo
import com.cysafen.sdk.ugap.common.entrypoint.DelegateEntryPointGetStatus
import com.cysafen.sdk.ugap.common.entrypoint.DelegateEntryPointInitSdk
import com.cysafen.sdk.ugap.common.entrypoint.DelegateEntryPointRetrievePendingOperations
import com.cysafen.sdk.ugap.common.entrypoint.DelegateEntryPointRetrieveRefundableProducts
import com.cysafen.sdk.ugap.common.entrypoint.EntryPoint
import com.cysafen.sdk.ugap.common.entrypoint.EntryPointCallback
import com.cysafen.sdk.ugap.common.entrypoint.EntryPointListener
import com.cysafen.sdk.ugap.common.entrypoint.EntryPointStatus
import com.cysafen.sdk.ugap.common.entrypoint.Info
import com.cysafen.sdk.ugap.common.entrypoint.RefundFailureHandler
import com.cysafen.sdk.ugap.common.entrypoint.RetrievePendingOperationsFailureHandler
import com.cysafen.sdk.ugap.common.entrypoint.RetrieveRefundableProductsFailureHandler
import com.cysafen.sdk.ugap.common.entrypoint.RetrieveRemoteOfferFailureHandler
import com.cysafen.sdk.ugap.common.entrypoint.RetrieveRemoteOfferLaunch
import com.cysafen.sdk.ugap.common.entrypoint.SdkInitFailedReboot
import com.cysafen.sdk.ugap.common.entrypoint.SetActiveAppletFailureHandler
import com.cysafen.sdk.ugap.common.entrypoint.SetActiveAppletLaunch
import com.cysafen.sdk.ugap.common.entrypoint.SourceType
import com.cysafen.sdk.ugap.common.entrypoint.SourceTypeInstall
import com.cysafen.sdk.ugap.common.entrypoint.StartDumpFailureHandler
import com.cysafen.sdk.ugap.common.entrypoint.StartDumpLaunch
import com.cysafen.sdk.ugap.common.entrypoint.StartLoadOperationFailureHandler
import com.cysafen.sdk.ugap.common.entrypoint.StartLoadOperationLaunch
import com.cysafen.sdk.ugap.common.entrypoint.StartReadingTask
import com.cysafen.sdk.ugap.common.entrypoint.StartRefundOperationAction
import com.cysafen.sdk.ugap.common.flow.step.CheckSDKInitialized
import com.cysafen.sdk.ugap.dump.card.callback.CardDump
import com.cysafen.sdk.ugap.dump.card.callback.DumpCallback
import com.cysafen.sdk.ugap.info.get.callback.GetInfoCallback
import com.cysafen.sdk.ugap.info.get.params.GetInfoParameters
import com.cysafen.sdk.ugap.initialisation.callback.InitialisationCallback
import com.cysafen.sdk.ugap.initialisation.params.InitialisationParameters
import com.cysafen.sdk.ugap.reading.card.apdu.calypso.annotation.TypeField
import com.cysafen.sdk.ugap.reading.card.apdu.calypso.contract.Contract
import com.cysafen.sdk.ugap.reading.card.apdu.calypso.translator.stored.StoredTranslator
import com.cysafen.sdk.ugap.reading.card.callback.ReadCallback
import com.cysafen.sdk.ugap.reading.card.params.ReadParameters
import com.cysafen.sdk.ugap.reading.card.service.EntrypointCardReaderService
import com.cysafen.sdk.ugap.reading.card.strategy.CardContent
import com.cysafen.sdk.ugap.reset.sdk.callback.ResetSdkCallback
import com.cysafen.sdk.ugap.reset.sdk.service.EntrypointResetSdkService
import com.cysafen.sdk.ugap.retrieve.pending.operations.callback.RetrievePendingOperationsCallback
import com.cysafen.sdk.ugap.retrieve.pending.operations.entity.RetrievePendingOperationsResponse
import com.cysafen.sdk.ugap.retrieve.pending.operations.params.RetrievePendingOperationsParameters
import com.cysafen.sdk.ugap.retrieve.refundable.products.callback.RetrieveRefundableProductsCallback
import com.cysafen.sdk.ugap.retrieve.refundable.products.params.RetrieveRefundableProductsParameters
import com.cysafen.sdk.ugap.retrieve.remote.offer.params.RetrieveRemoteOfferParameters
import com.cysafen.sdk.ugap.start.operation.card.callback.OperationCallback
import com.cysafen.sdk.ugap.start.operation.card.callback.RetrieveRemoteOfferCallback
import com.cysafen.sdk.ugap.start.operation.card.flow.strategy.model.OperationDetails
import com.cysafen.sdk.ugap.start.operation.card.flow.strategy.model.RemoteOffers
import com.cysafen.sdk.ugap.start.operation.card.params.OperationParameters
import com.cysafen.sdk.ugap.start.operation.card.params.RefundOperationParameters
import com.cysafen.sdk.ugap.states.StateSDKBoot
import com.cysafen.sdk.ugap.states.StateSDKReady
import com.cysafen.sdk.ugap.verify.status.callback.GetStatusCallback
import com.cysafen.sdk.ugap.verify.status.params.GetStatusParameters
import java.nio.ByteBuffer
import kotlin.concurrent.withLock
import status.toStatusReports

/**
 * The SDK service as the bound ServiceEntryPoint hands it out. Each request goes to the SDK's own
 * entry point steps (the same launch and failure handlers the remote entry point uses), and the
 * SDK callback that answers it becomes one EntryPointListener call: onSuccess with the matching
 * EntryPointStatus, or onError with the SDK failure and cause. An SDK timeout is reported as
 * onError(TIMEOUT, NO_CAUSE). As the SDK's IServiceEntryPoint (what the older UgapDataSource binds),
 * each request goes to the same steps and the caller's own SDK callback answers it.
 */
class CardReader : IServiceEntryPoint.Stub() {

    /**
     * Init is invoked at once, with no CheckSDKInitialized guard around it, unlike the dump,
     * applet, offer and operation requests below.
     */
    override fun initSDK(parameters: InitialisationParameters, callback: InitialisationCallback) =
        DelegateEntryPointInitSdk(parameters, callback).invoke()

    override fun setActiveApplet(parameters: SetAppletParameters, callback: SetAppletCallback) {
        // The launch step and the failure handler are built on the same callback, so the caller
        // gets its answer from whichever of them CheckSDKInitialized runs.
        CheckSDKInitialized(SetActiveAppletLaunch(parameters, callback), SetActiveAppletFailureHandler(callback))
    }

    override fun getActiveApplet(callback: GetAppletCallback) {
        // This request has no launch class: the first lambda asks the applet service, and the
        // failure lambda passes the given EntryPoint on with NO_CAUSE.
        CheckSDKInitialized({ EntrypointActiveAppletService.getActiveApplet(callback) }) {
            callback.onError(it, EntryPointCallback.NO_CAUSE)
        }
    }

    /**
     * Reading starts through StartReadingTask.run with no CheckSDKInitialized wrapper here;
     * readCardContent below uses the same task.
     */
    override fun startReading(parameters: ReadParameters, callback: ReadCallback) =
        StartReadingTask(parameters, callback).run()

    override fun startDump(parameters: ReadParameters, callback: DumpCallback) {
        CheckSDKInitialized(StartDumpLaunch(parameters, callback), StartDumpFailureHandler(callback))
    }

    override fun retrieveRemoteOffer(parameters: RetrieveRemoteOfferParameters, callback: RetrieveRemoteOfferCallback) {
        CheckSDKInitialized(RetrieveRemoteOfferLaunch(parameters, callback), RetrieveRemoteOfferFailureHandler(callback))
    }

    override fun retrieveRefundableProducts(
        parameters: RetrieveRefundableProductsParameters,
        callback: RetrieveRefundableProductsCallback
    ) {
        CheckSDKInitialized(
            DelegateEntryPointRetrieveRefundableProducts(parameters, callback),
            RetrieveRefundableProductsFailureHandler(callback)
        )
    }

    override fun retrievePendingOperations(
        parameters: RetrievePendingOperationsParameters,
        callback: RetrievePendingOperationsCallback
    ) {
        CheckSDKInitialized(
            DelegateEntryPointRetrievePendingOperations(parameters, callback),
            RetrievePendingOperationsFailureHandler(callback)
        )
    }

    /**
     * The same launch and failure pair that requestOperation builds around its listener adapter.
     */
    override fun startLoadOperation(parameters: OperationParameters, callback: OperationCallback) {
        CheckSDKInitialized(StartLoadOperationLaunch(parameters, callback), StartLoadOperationFailureHandler(callback))
    }

    override fun startRefundOperation(parameters: RefundOperationParameters, callback: OperationCallback) {
        // Refund pairs StartRefundOperationAction with RefundFailureHandler, the same pair
        // requestRefund uses.
        CheckSDKInitialized(StartRefundOperationAction(parameters, callback), RefundFailureHandler(callback))
    }

    /**
     * Answered synchronously over the binder: 0 when the parameters fail verification or no id is
     * found, as traced in readCardId.
     */
    override fun getCalypsoId(parameters: ReadParameters): Long = readCardId(parameters)

    override fun getStatus(parameters: GetStatusParameters, callback: GetStatusCallback) =
        DelegateEntryPointGetStatus(parameters, callback).invoke()

    override fun getInfo(parameters: GetInfoParameters, callback: GetInfoCallback) =
        DelegateEntryPointGetInfo(parameters, callback).invoke()

    /** The field name and its coded value, as the SDK's entry point reads them. */
    override fun getFieldTranslation(textCode: String, lang: String): String = fieldTranslation(textCode, lang)

    /**
     * A fresh Contract is built on every call through contractDescriptions, so nothing is kept
     * between calls.
     */
    override fun getContractDescription(contractNumber: Int): Map<*, *>? = contractDescriptions(contractNumber)

    override fun setSdkReadyListener(listener: SdkReadinessListener?) {
        // The field is set before the signal, so a thread woken on conditionReadinessListenerSet
        // already sees the new listener; the signal is sent while ContextProvider.lock is held.
        ContextProvider.sdkReadinessListener = listener
        ContextProvider.lock.withLock {
            ContextProvider.conditionReadinessListenerSet.signal()
        }
    }

    override fun setHCENotificationListener(listener: HCENotificationListener?) {
        // Replaces any HCE listener, including the no-op one that registerNotificationListener
        // installs.
        ContextProvider.hceNotificationListener = listener
    }

    /**
     * Reset goes straight to the service with the caller's callback and no readiness check here.
     */
    override fun resetSdk(callback: ResetSdkCallback) = EntrypointResetSdkService.resetSdk(callback)

    /**
     * Registers the SDK readiness listener and wakes a state waiting for it. Setup succeeds when the
     * SDK reports OK, or at once when the SDK is already ready (as ServiceEntryPoint does on bind);
     * any other code is an error. After a failed init (the SDK back in Boot) the init starts again,
     * as the SDK's own initSDK does, so this request gets its answer too.
     */
    fun requestSetUp(listener: EntryPointListener) {
        // Overwrites whatever readiness listener was set before, including one passed to
        // setSdkReadyListener, so later readiness reports reach this adapter instead.
        ContextProvider.sdkReadinessListener = object : SdkReadinessListener.Stub() {
            override fun onSdkReady(entryPoint: EntryPoint) {
                // EntryPoint.OK maps to Setup; any other code, such as an init failure, goes to
                // onError with NO_CAUSE.
                if (entryPoint == EntryPoint.OK) listener.onSuccess(EntryPointStatus.Setup)
                else listener.onError(entryPoint, EntryPointCallback.NO_CAUSE)
            }

            override fun asBinder(): IBinder = this
        }
        // Signalled only after the adapter is stored, in the same order as setSdkReadyListener.
        ContextProvider.lock.withLock {
            ContextProvider.conditionReadinessListenerSet.signal()
        }
        // Checked after the adapter is in place. In Ready the listener succeeds at once, and in
        // Boot a reboot is started with SDK_NOT_INITIALIZED. In any other state nothing is called
        // now, and the answer comes only through onSdkReady.
        val stateManager = ContextProvider.sdkStateManager
        if (stateManager.currentState == StateSDKReady.getInstance(stateManager)) {
            listener.onSuccess(EntryPointStatus.Setup)
        } else if (stateManager.currentState == StateSDKBoot.getInstance(stateManager)) {
            SdkInitFailedReboot(EntryPoint.SDK_NOT_INITIALIZED)
        }
    }

    /** HCE validations and expiry notices are taken by the SDK; registering them always succeeds. */
    fun registerNotificationListener(listener: EntryPointListener) {
        // The installed listener ignores both notices and replaces any listener set through
        // setHCENotificationListener.
        ContextProvider.hceNotificationListener = object : HCENotificationListener.Stub() {
            override fun onValidation() {}

            override fun onExpiring() {}
        }
        // Success is reported synchronously, with no round trip to the SDK.
        listener.onSuccess(EntryPointStatus.ListenerSet)
    }

    fun requestStatus(parameters: GetStatusParameters, listener: EntryPointListener) {
        // suuid is dropped, and a null user-state map becomes an empty one before toStatusReports,
        // so a success always carries a report list.
        DelegateEntryPointGetStatus(parameters, object : GetStatusCallback.Stub() {
            override fun onStatusReceived(suuid: String?, userStates: MutableMap<Any?, Any?>?) {
                listener.onSuccess(EntryPointStatus.StatusRetrieved(userStates.orEmpty().toStatusReports()))
            }

            override fun onError(error: EntryPoint, cause: EntryPointCallback) = listener.onError(error, cause)

            override fun onTimeOut() = listener.timedOut()
        }).invoke()
    }

    fun initialise(parameters: InitialisationParameters, listener: EntryPointListener) {
        // onStarted is ignored, so the listener hears only the end, an error or a timeout;
        // sourceType is dropped and a null extraInfo is read as empty.
        DelegateEntryPointInitSdk(parameters, object : InitialisationCallback.Stub() {
            override fun onStarted() {}

            override fun onEnded(sourceType: SourceTypeInstall?, extraInfo: MutableMap<Any?, Any?>?) {
                listener.onSuccess(EntryPointStatus.Initialised(extraInfo.orEmpty().toStatusReports()))
            }

            override fun onError(failure: EntryPoint, cause: EntryPointCallback) = listener.onError(failure, cause)

            override fun onTimeOut() = listener.timedOut()
        }).invoke()
    }

    /**
     * The calypso id of the card, as the entry point's getCalypsoId gives it: read from the HCE
     * store for an HCE card, from the card otherwise; 0 when there is none or the parameters are
     * not valid.
     */
    fun readCardId(parameters: ReadParameters): Long {
        // Invalid parameters return 0 at once, without calling the reader service.
        if (!parameters.verifyEntryPoints()) return 0L
        // The elvis covers the whole when, so a null from either branch becomes 0. The non-HCE id
        // goes through ?.toLong() first, so a fetched null gives null and then 0L.
        return when (parameters.sourceType) {
            SourceType.HCE -> EntrypointCardReaderService.getOrFetchCalypsoIdHce(parameters)
            else -> EntrypointCardReaderService.getOrFetchCalypsoId(parameters)?.toLong()
        } ?: 0L
    }

    fun readCardId(parameters: ReadParameters, listener: EntryPointListener) {
        // Always reports success: a card without an id yields CardId("0"), never an error.
        listener.onSuccess(EntryPointStatus.CardId(readCardId(parameters).toString()))
    }

    /** tries is the caller's attempt count; each attempt is one reading. */
    fun readCardContent(parameters: ReadParameters, tries: Int, listener: EntryPointListener) {
        // The task runs without a CheckSDKInitialized wrapper, as in startReading.
        StartReadingTask(parameters, object : ReadCallback.Stub() {
            override fun onStarted() {}

            override fun onReadTerminated(cardContent: CardContent) {
                // The id is read again through readCardId, synchronously inside the callback, and
                // paired with the mapped content; a missing id becomes "0".
                val content = SupportContent(readCardId(parameters).toString(), cardContent.toCardData())
                listener.onSuccess(EntryPointStatus.CardRead(content))
            }

            override fun onError(failure: EntryPoint, cause: EntryPointCallback) = listener.onError(failure, cause)

            override fun onTimeOut() = listener.timedOut()
        }).run()
    }

    fun dumpCard(parameters: ReadParameters, listener: EntryPointListener) {
        // Same steps as startDump, but the adapter turns the dump into Dumped for the listener.
        val callback = object : DumpCallback.Stub() {
            override fun onStarted() {}

            override fun onEnded(dump: CardDump) = listener.onSuccess(EntryPointStatus.Dumped(dump))

            override fun onError(failure: EntryPoint, cause: EntryPointCallback) = listener.onError(failure, cause)

            override fun onTimeOut() = listener.timedOut()
        }
        CheckSDKInitialized(StartDumpLaunch(parameters, callback), StartDumpFailureHandler(callback))
    }

    fun requestInfo(parameters: GetInfoParameters, listener: EntryPointListener) {
        // Invoked directly with no readiness guard, as in getInfo.
        DelegateEntryPointGetInfo(parameters, object : GetInfoCallback.Stub() {
            override fun onInfoReceived(info: Info) = listener.onSuccess(EntryPointStatus.Finish(info))

            override fun onError(failure: EntryPoint, cause: EntryPointCallback) = listener.onError(failure, cause)

            override fun onTimeOut() = listener.timedOut()
        }).invoke()
    }

    fun retrieveRemoteOffers(parameters: RetrieveRemoteOfferParameters, listener: EntryPointListener) {
        val callback = object : RetrieveRemoteOfferCallback.Stub() {
            override fun onStarted() {}

            override fun onProductsReceived(remoteOffers: RemoteOffers?) {
                // A null offer set yields an empty article list rather than an error.
                listener.onSuccess(EntryPointStatus.Offers(remoteOffers?.toArticles().orEmpty()))
            }

            // Contract buffers that arrive here are not passed on to the listener.
            override fun onContractReceived(zipContainerBuffer: MutableList<String>?) {}

            override fun onError(failure: EntryPoint, cause: EntryPointCallback) = listener.onError(failure, cause)

            override fun onTimeOut() = listener.timedOut()
        }
        CheckSDKInitialized(RetrieveRemoteOfferLaunch(parameters, callback), RetrieveRemoteOfferFailureHandler(callback))
    }

    fun retrievePendingOperation(parameters: RetrievePendingOperationsParameters, listener: EntryPointListener) {
        val callback = object : RetrievePendingOperationsCallback.Stub() {
            override fun onStarted() {}

            // The operations arrive through onOperationsReceived; the raw string is not read.
            override fun onPendingOperationsReceived(result: String?) {}

            override fun onOperationsReceived(operations: RetrievePendingOperationsResponse?) {
                // A null response is passed on unchanged inside PendingOperationRetrieved.
                listener.onSuccess(EntryPointStatus.PendingOperationRetrieved(operations))
            }

            override fun onError(failure: EntryPoint, cause: EntryPointCallback) = listener.onError(failure, cause)

            override fun onTimeOut() = listener.timedOut()
        }
        CheckSDKInitialized(
            DelegateEntryPointRetrievePendingOperations(parameters, callback),
            RetrievePendingOperationsFailureHandler(callback)
        )
    }

    fun requestOperation(parameters: OperationParameters, listener: EntryPointListener) {
        // The load result carries its OperationDetails; a refund below reports only Refunded and
        // drops the details.
        val callback = operationCallback(listener) { EntryPointStatus.OperationWritten(it) }
        CheckSDKInitialized(StartLoadOperationLaunch(parameters, callback), StartLoadOperationFailureHandler(callback))
    }

    fun requestRefund(parameters: RefundOperationParameters, listener: EntryPointListener) {
        val callback = operationCallback(listener) { EntryPointStatus.Refunded }
        CheckSDKInitialized(StartRefundOperationAction(parameters, callback), RefundFailureHandler(callback))
    }

    fun setApplet(parameters: SetAppletParameters, listener: EntryPointListener) {
        val callback = object : SetAppletCallback.Stub() {
            override fun onSuccess() = listener.onSuccess(EntryPointStatus.AppletSet)

            override fun onError(failure: EntryPoint, cause: EntryPointCallback) = listener.onError(failure, cause)

            override fun onTimeOut() = listener.timedOut()
        }
        CheckSDKInitialized(SetActiveAppletLaunch(parameters, callback), SetActiveAppletFailureHandler(callback))
    }

    /** The label of a coded card field, or "" when the field or code is unknown. */
    fun fieldTranslation(fieldName: String, value: String): String {
        // Matching strips underscores from the enum name and uppercases the input. For example,
        // "holderProfileNumber" becomes "HOLDERPROFILENUMBER", which equals HOLDER_PROFILE_NUMBER
        // without its underscores; any name outside TRANSLATED_FIELDS gives "".
        val field = TRANSLATED_FIELDS.firstOrNull { it.name.replace("_", "") == fieldName.uppercase() } ?: return ""
        // The value is read as hexadecimal: "1A" gives 26, while "0x1A" or "" fails to parse and
        // gives "".
        val code = value.toIntOrNull(16) ?: return ""
        // A new translator is set up on each call with the matched field. The code is written as
        // four big-endian bytes before translate runs, so 26 becomes 00 00 00 1A, and the result
        // is cast to String.
        return StoredTranslator().apply { typeField = field }.translate(ByteBuffer.allocate(4).putInt(code).array()) as String
    }

    /** The descriptions of a contract tariff by language, or null when the product is unknown. */
    fun contractDescriptions(contractId: Int): Map<*, *>? =
        Contract().apply { contractTarif = contractId; traduct() }.contractDescriptionsMap

    /**
     * Shared by load and refund: onStarted is ignored, and on success the details are mapped to
     * the status the caller picks.
     */
    private fun operationCallback(
        listener: EntryPointListener,
        success: (OperationDetails) -> EntryPointStatus
    ) = object : OperationCallback.Stub() {
        override fun onStarted() {}

        override fun onEnded(operationDetails: OperationDetails) = listener.onSuccess(success(operationDetails))

        override fun onError(failure: EntryPoint, cause: EntryPointCallback) = listener.onError(failure, cause)

        override fun onTimeOut() = listener.timedOut()
    }

    private companion object {
        /**
         * The only fields fieldTranslation can translate; a name must match one of these once the
         * underscores are removed.
         */
        val TRANSLATED_FIELDS = listOf(
            TypeField.CONTRACT_VALIDITY_ZONES,
            TypeField.HOLDER_DATA_COMMERCIAL_ID,
            TypeField.HOLDER_DATA_CARD_STATUS,
            TypeField.HOLDER_PROFILE_NUMBER
        )
    }

    /**
     * Each listener adapter above that has an onTimeOut sends it here, so all of them share this
     * one mapping.
     */
    private fun EntryPointListener.timedOut() = onError(EntryPoint.TIMEOUT, EntryPointCallback.NO_CAUSE)
}
