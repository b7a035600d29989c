/*
 * Exposes the SDK's public entry points and hands each request to the service that handles it.
 * Most request methods log and validate their parameters, then start a GlobalScope coroutine that
 * calls a handler, which answers through the caller's callback. When validation fails, the same
 * callback gets BAD_REQUEST_PARAMETER. Most card, offer, refund and applet operations are wrapped
 * in SdkInitCheck so they run only on an initialised SDK; getStatus, getInfo, startReading,
 * getCalypsoId and the translation lookups run without that check. Translation and contract
 * lookups read JSON lists held in PreferenceStore and return an empty or null result on any
 * failure.
 */
package com.cysafen.sdk.ugap.common.entrypoint

import android.os.RemoteException
import applet.AppletService
import com.cysafen.sdk.ugap.applet.callback.GetAppletCallback
import com.cysafen.sdk.ugap.applet.callback.SetAppletCallback
import app.service.bridge.CallbackDispatcher
import cardservice.CardDumpLauncher
import com.cysafen.sdk.ugap.StateManager
import com.cysafen.sdk.ugap.common.application.ContextProvider
import com.cysafen.sdk.ugap.states.StateSDKBoot
import com.cysafen.sdk.ugap.states.StateSDKInitializing
import com.cysafen.sdk.ugap.applet.params.SetAppletParameters
import com.cysafen.sdk.ugap.get.aom.data.model.TranslatorModelParsed
import com.cysafen.sdk.ugap.get.aom.data.model.contracts.product.Description
import com.cysafen.sdk.ugap.get.aom.data.model.contracts.product.Product
import com.cysafen.sdk.ugap.info.get.params.GetInfoParameters
import com.cysafen.sdk.ugap.initialisation.params.InitialisationParameters
import com.cysafen.sdk.ugap.retrieve.remote.offer.params.RetrieveRemoteOfferParameters
import com.cysafen.sdk.ugap.verify.status.params.GetStatusParameters
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import core.EntryPointInterface
import dump.DumpCallback
import com.cysafen.sdk.ugap.common.HCENotificationListener
import app.cyririo.UgapInfoService
import app.info.ipc.GetInfoCallback
import app.cyririo.initialisation.InitialisationCallback
import ugap.init.UgapInitializer
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import com.cysafen.sdk.ugap.common.util.UGAPLogger
import selrevik.LoadParameters
import selrevik.OperationParameters
import app.offer2.OfferRetriever
import app.offer2.SavRequestSender
import com.cysafen.sdk.ugap.start.operation.card.callback.OperationCallback
import com.cysafen.sdk.ugap.start.operation.card.callback.RetrieveRemoteOfferCallback
import retrieve.pending.callback.RetrievePendingOperationsCallback
import app.parcel.RetrievePendingOperationsParameters
import app.prefs.PreferenceStore
import app.ipc.readiness.SdkReadinessListener
import app.reading.ReadCallback
import nfc.read.ReadParameters
import app.ipc.refund.RefundableProductsCallback
import app.refund.params.RetrieveRefundableProductsParameters
import remote.RemoteDataGateway
import sdk.startup.SdkInitCheck
import app.verify.ipc.StatusCallback
import statuscheck.StatusChecker
import successcallback.SuccessCallback
import app.transit.request.NorraLinRequester
import ugap.UgapLauncher
import kotlin.concurrent.withLock

/**
 * Stateless delegate: all shared state lives in ContextProvider and the objects it calls, so any
 * instance behaves the same.
 */
class DelegateEntryPoint : EntryPointInterface.AbstractEntryPoint() {

    override fun setSdkReadyListener(listener: SdkReadinessListener?) {
        // The listener is stored before the signal, so a thread woken on
        // ContextProvider.conditionReadinessListenerSet
        // already sees it.
        ContextProvider.sdkReadinessListener = listener
        // Condition.signal must be called while its lock is held, so the signal sits inside
        // withLock on the same ContextProvider.lock that waiters use.
        ContextProvider.lock.withLock {
            UGAPLogger.info("Signal onSdkReady Listener from setter")
            ContextProvider.conditionReadinessListenerSet.signal()
        }
    }

    override fun getStatus(params: GetStatusParameters, callback: StatusCallback) {
        // The work runs in a GlobalScope coroutine so the call returns at once; the status result
        // or the bad-parameter code reaches the caller only through the callback.
        GlobalScope.launch {
            UGAPLogger.info("entryPoint getStatus called")
            params.log()
            if (params.verifyEntryPoints()) {
                StatusChecker.checkStatus(params, callback)
            } else {
                // Rejected parameters are reported through onInfoReady, the same callback method
                // used for a normal status result.
                callback.onInfoReady(EntryPoint.BAD_REQUEST_PARAMETER, EntryPointCallback.NO_CAUSE)
            }
        }
    }


    @Throws(RemoteException::class)
    override fun registerCallback(callback: SuccessCallback) {
        // Hands the caller's callback straight to CallbackDispatcher on the calling thread; no
        // validation or init check is applied.
        CallbackDispatcher.notifySuccess(callback)
    }

    /**
     * Unlike the other entry points this runs on the caller's thread and returns the identifier
     * directly, with 0L meaning no identifier, both for rejected parameters and for a null value
     * from the gateway.
     */
    override fun getCalypsoId(params: ReadParameters): Long {
        UGAPLogger.info("entryPoint getCalypsoId called")
        params.log()
        if (params.verifyEntryPoints()) {
            when (params.sourceType) {
                // HCE sources are read as a long value; every other source type is read as a
                // big-integer value and narrowed with toLong.
                SourceType.HCE -> {
                    return RemoteDataGateway.getLongValue(params).also { id ->
                        UGAPLogger.info("return calypso Id : $id")
                    } ?: 0L
                }

                else -> {
                    return RemoteDataGateway.getBigIntValue(params)
                        .also { id ->
                            UGAPLogger.info("return calypso Id : $id")
                        }?.toLong() ?: 0L
                }
            }
        } else {
            return 0L
        }
    }

    override fun getInfo(params: GetInfoParameters, callback: GetInfoCallback) {
        // Runs without SdkInitCheck, so info can be requested before the SDK is initialised.
        GlobalScope.launch {
            UGAPLogger.info("entryPoint getInfo called")
            params.log()
            if (params.verifyEntryPoints()) {
                UgapInfoService.fetchInfo(params, callback)
            } else {
                callback.onInfoReady(EntryPoint.BAD_REQUEST_PARAMETER, EntryPointCallback.NO_CAUSE)
            }
        }
    }

    override fun initSDK(params: InitialisationParameters, callback: InitialisationCallback) {
        GlobalScope.launch {
            UGAPLogger.info("entryPoint initSDK called")
            params.log()
            // Initialisation is only attempted for valid parameters; on the bad-parameter path
            // nothing is queued on the state manager.
            if (params.verifyEntryPoints()) {
                // The first lambda runs when the SDK is already initialised. The second adds the
                // boot state and then the initialising state to the state manager, in that order.
                // UgapInitializer.initialise runs in both cases.
                SdkInitCheck({
                    UGAPLogger.info("SDK already init")
                }, {
                    UGAPLogger.info("SDK not init, reboot")
                    val bootState =
                        StateSDKBoot.getInstance(StateManager.getInstance())
                    val sdkInitializingState =
                        StateSDKInitializing.getInstance(StateManager.getInstance())

                    ContextProvider.sdkStateManager.updateCurrentState(bootState)
                    ContextProvider.sdkStateManager.updateCurrentState(sdkInitializingState)
                })
                // Runs after SdkInitCheck returns, whichever of its two branches was taken.
                UgapInitializer.initialise("", params, callback)
            } else {
                // Initialisation reports rejected parameters through notifyError rather than an
                // onResult-style method.
                callback.notifyError(EntryPoint.BAD_REQUEST_PARAMETER, EntryPointCallback.NO_CAUSE)
            }
        }
    }

    override fun retrieveRefundableProducts(
        params: RetrieveRefundableProductsParameters,
        callback: RefundableProductsCallback
    ) {
        // The first lambda holds the real work; the second receives the failure code from
        // SdkInitCheck and forwards it unchanged, so the caller sees the specific reason instead
        // of a fixed code.
        SdkInitCheck({
            GlobalScope.launch {
                UGAPLogger.info("entryPoint retrieveRefundableProducts called")
                params.log()
                if (params.verifyEntryPoints()) {
                    NorraLinRequester.request(params, callback)
                } else {
                    callback.onResult(
                        EntryPoint.BAD_REQUEST_PARAMETER,
                        EntryPointCallback.NO_CAUSE
                    )
                }
            }
        }) {
            callback.onResult(it, EntryPointCallback.NO_CAUSE)
        }
    }

    override fun getFieldTranslation(fieldName: String, id: String): String {
        try {
            UGAPLogger.info("entryPoint getFieldTranslation called")
            val gson = Gson()
            // Captures the generic type ArrayList<TranslatorModelParsed> at runtime so Gson builds
            // typed elements rather than untyped maps.
            val productType = object : TypeToken<ArrayList<TranslatorModelParsed>>() {}.type
            // Field names are matched case-insensitively: "contractValidityZones" and
            // "CONTRACTVALIDITYZONES" both select the first branch.
            when (fieldName.uppercase()) {
                "CONTRACTVALIDITYZONES" -> {
                    // Each branch reads its own preference key; an empty stored string makes Gson
                    // return null, so firstOrNull throws and the catch returns "".
                    val data = gson.fromJson<ArrayList<TranslatorModelParsed>>(
                        PreferenceStore.getString("CONTRACT_VALIDITY_ZONES", ""), productType
                    )
                    // The id argument is read as hexadecimal, so "0A" matches an entry whose id is
                    // 10; a non-hex id throws and yields "". It is parsed only if the list has
                    // elements.
                    val parsed = data.firstOrNull { it.id == id.toInt(16) }
                    return parsed?.value ?: ""
                }

                "HOLDERDATACOMMERCIALID" -> {
                    val data = gson.fromJson<ArrayList<TranslatorModelParsed>>(
                        PreferenceStore.getString("HOLDER_DATA_COMMERCIAL_ID", ""), productType
                    )
                    val parsed = data.firstOrNull { it.id == id.toInt(16) }
                    return parsed?.value ?: ""
                }

                "HOLDERDATACARDSTATUS" -> {
                    val data = gson.fromJson<ArrayList<TranslatorModelParsed>>(
                        PreferenceStore.getString("HOLDER_DATA_CARD_STATUS", ""), productType
                    )
                    val parsed = data.firstOrNull { it.id == id.toInt(16) }
                    return parsed?.value ?: ""
                }

                "HOLDERPROFILENUMBER" -> {
                    val data = gson.fromJson<ArrayList<TranslatorModelParsed>>(
                        PreferenceStore.getString("HOLDER_PROFILE_NUMBER", ""), productType
                    )
                    val parsed = data.firstOrNull { it.id == id.toInt(16) }
                    return parsed?.value ?: ""
                }

                else -> {
                    // Unknown field names give an empty string, the same value as a missing match
                    // or a failure.
                    return ""
                }
            }
        } catch (exception: Exception) {
            UGAPLogger.info("Error in getFieldTranslation: ${exception.message}")
            return ""
        }
    }

    /**
     * Looks up a product in the JSON list stored under "PRODUCTS" and returns its description map,
     * or null if nothing matches or any step throws.
     */
    override fun getContractDescription(contractTariff: Int): Map<String, Description>? {
        try {
            val gson = Gson()
            val productType = object : TypeToken<ArrayList<Product>>() {}.type
            val productsDescription =
                gson.fromJson<ArrayList<Product>>(
                    PreferenceStore.getString(
                        "PRODUCTS",
                        ""
                    ), productType
                )
            // Both sides are compared as decimal strings. Example: tariff 26 becomes "1a", then
            // 26, then "26", and productId "1A" parses to 26, then "26", so they match. A negative
            // tariff gives an eight-digit hex string such as "ffffffe6", which toInt(16) rejects,
            // so the catch returns null.
            val product = productsDescription.find {
                // A product with a null productId throws here, and the catch then returns null for
                // the whole lookup.
                it.productId!!.toInt(16)
                    .toString() == Integer.toHexString(contractTariff).toInt(16).toString()
            }
            // Returns null when no product matched or the matched product has no description.
            return product?.description?.toMap()
        } catch (exception: Exception) {
            UGAPLogger.info("Error in getContractDescription: ${exception.message}")
            return null
        }
    }

    override fun setActiveApplet(
        params: SetAppletParameters,
        callback: SetAppletCallback
    ) {
        // Applet changes need an initialised SDK; the valid-parameter path delegates to
        // AppletService, which answers through the same callback.
        SdkInitCheck({
            GlobalScope.launch {
                UGAPLogger.info("entryPoint setActiveApplet called")
                params.log()
                if (params.verifyEntryPoints()) {
                    AppletService.setParameters(params, callback)
                } else {
                    callback.onResult(
                        EntryPoint.BAD_REQUEST_PARAMETER,
                        EntryPointCallback.NO_CAUSE
                    )
                }
            }
        }) {
            // This fallback ignores the code passed by SdkInitCheck and always reports
            // SDK_NOT_INITIALIZED.
            callback.onResult(EntryPoint.SDK_NOT_INITIALIZED, EntryPointCallback.NO_CAUSE)
        }
    }

    override fun retrieveRemoteOffer(
        params: RetrieveRemoteOfferParameters,
        callback: RetrieveRemoteOfferCallback
    ) {
        // Offer retrieval runs only after the init check passes; validation happens inside the
        // coroutine, so a bad request is still reported asynchronously.
        SdkInitCheck({
            GlobalScope.launch {
                UGAPLogger.info("entryPoint retrieveRemoteOffer called")
                params.log()
                if (params.verifyEntryPoints()) {
                    OfferRetriever.retrieve(params, callback)
                } else {
                    callback.onResult(
                        EntryPoint.BAD_REQUEST_PARAMETER,
                        EntryPointCallback.NO_CAUSE
                    )
                }
            }
        }) {
            // Like setActiveApplet, this fallback sends the fixed SDK_NOT_INITIALIZED code rather
            // than the value SdkInitCheck supplies.
            callback.onResult(EntryPoint.SDK_NOT_INITIALIZED, EntryPointCallback.NO_CAUSE)
        }
    }


    override fun retrievePendingOperations(
        params: RetrievePendingOperationsParameters,
        callback: RetrievePendingOperationsCallback
    ) {
        SdkInitCheck({
            GlobalScope.launch {
                UGAPLogger.info("entryPoint retrievePendingOperations called")
                params.log()
                if (params.verifyEntryPoints()) {
                    // Valid requests go to UgapLauncher, which reports through onOperationResult,
                    // the same method used for the rejection paths below.
                    UgapLauncher.launch(params, callback)
                } else {
                    callback.onOperationResult(
                        EntryPoint.BAD_REQUEST_PARAMETER,
                        EntryPointCallback.NO_CAUSE
                    )
                }
            }
        }) {
            callback.onOperationResult(it, EntryPointCallback.NO_CAUSE)
        }
    }

    /**
     * Refunds reuse the load-operation sender: the LoadParameters are converted to
     * OperationParameters and sent with an extra "15" argument that startLoadOperation does not
     * pass.
     */
    override fun startRefundOperation(loadParameters: LoadParameters, callback: OperationCallback) {
        SdkInitCheck({
            GlobalScope.launch {
                UGAPLogger.info("entryPoint startRefundOperation called")
                loadParameters.log()
                // Validation runs on the original LoadParameters, before conversion, so a
                // conversion failure is not caught by this check.
                if (loadParameters.verifyEntryPoints()) {
                    SavRequestSender.send(
                        loadParameters.toOperationParameters(),
                        callback,
                        "15"
                    )
                } else {
                    callback.onResult(
                        EntryPoint.BAD_REQUEST_PARAMETER,
                        EntryPointCallback.NO_CAUSE
                    )
                }
            }
        }) {
            callback.onResult(it, EntryPointCallback.NO_CAUSE)
        }
    }

    override fun startLoadOperation(
        operationParameters: OperationParameters,
        callback: OperationCallback
    ) {
        SdkInitCheck({
            GlobalScope.launch {
                UGAPLogger.info("entryPoint startLoadOperation called")
                operationParameters.log()
                if (operationParameters.verifyEntryPoints()) {
                    // Sent with the sender's default for the third argument, unlike the refund
                    // path.
                    SavRequestSender.send(operationParameters, callback)
                } else {
                    callback.onResult(
                        EntryPoint.BAD_REQUEST_PARAMETER,
                        EntryPointCallback.NO_CAUSE
                    )
                }
            }
        }) {
            callback.onResult(it, EntryPointCallback.NO_CAUSE)
        }
    }

    override fun startDump(params: ReadParameters, callback: DumpCallback) {
        // Card dumps need an initialised SDK; the failure branch forwards the specific code from
        // SdkInitCheck.
        SdkInitCheck({
            GlobalScope.launch {
                UGAPLogger.info("entryPoint startReading called")
                params.log()
                if (params.verifyEntryPoints()) {
                    CardDumpLauncher.startDump(params, callback)
                } else {
                    callback.onResult(
                        EntryPoint.BAD_REQUEST_PARAMETER,
                        EntryPointCallback.NO_CAUSE
                    )
                }
            }
        }) {
            callback.onResult(it, EntryPointCallback.NO_CAUSE)
        }
    }

    override fun startReading(params: ReadParameters, callback: ReadCallback) {
        // Reading has no init check, matching getCalypsoId, which uses the same RemoteDataGateway;
        // results come back through the read callback.
        GlobalScope.launch {
            UGAPLogger.info("entryPoint startReading called")
            params.log()
            if (params.verifyEntryPoints()) {
                RemoteDataGateway.requestData(params, callback)
            } else {
                callback.onResult(EntryPoint.BAD_REQUEST_PARAMETER, EntryPointCallback.NO_CAUSE)
            }
        }
    }

    /**
     * Clears the HCE notification listener stored in ContextProvider.
     */
    override fun removeListener(listener: HCENotificationListener?) {
        // The listener argument is not compared with the stored one; any call clears the listener
        // held in ContextProvider.
        ContextProvider.hceNotificationListener = null
    }

    override fun getActiveApplet(callback: GetAppletCallback) {
        // No parameters are validated here; once initialised, the callback is registered with
        // AppletService, which reports the active applet through it.
        SdkInitCheck({
            GlobalScope.launch {
                UGAPLogger.info("entryPoint getActiveApplet called")
                AppletService.registerCallback(callback)
            }
        }) {
            // Reports SDK_NOT_INITIALIZED without registering the callback, so no later applet
            // result reaches it.
            callback.onResult(EntryPoint.SDK_NOT_INITIALIZED, EntryPointCallback.NO_CAUSE)
        }
    }

}
