/*
 * Supplies the behaviour shared by the SDK states: local card reads, remote operations,
 * initialisation, info queries, refundable products and pending operations. Local reads,
 * refundable products and pending operations are first checked with isCardInitialized, which reads
 * the stored installation status for the request's source type from DbManager. A refused request
 * gets UNAUTHORIZED_OPERATION with NOT_INITIALIZED on its callback. Remote operations,
 * initialisation and info queries go straight to their flow objects. The lateinit stateManager
 * must be set before enter, exit or onSEDiscovered run.
 */
package com.cysafen.sdk.ugap.states

import android.os.RemoteException
import com.cysafen.sdk.ugap.StateManager
import com.cysafen.sdk.ugap.applet.callback.GetAppletCallback
import com.cysafen.sdk.ugap.applet.callback.SetAppletCallback
import com.cysafen.sdk.ugap.applet.params.SetAppletParameters
import com.cysafen.sdk.ugap.common.db.DbKey
import com.cysafen.sdk.ugap.common.db.DbManager
import com.cysafen.sdk.ugap.common.entrypoint.Cause
import com.cysafen.sdk.ugap.common.entrypoint.Failure
import com.cysafen.sdk.ugap.common.entrypoint.SourceType
import com.cysafen.sdk.ugap.common.entrypoint.Status
import com.cysafen.sdk.ugap.common.events.EventType
import com.cysafen.sdk.ugap.common.util.UGAPLogger
import com.cysafen.sdk.ugap.info.get.callback.GetInfoCallback
import com.cysafen.sdk.ugap.info.get.flow.FlowGetInfoSdk
import com.cysafen.sdk.ugap.info.get.params.GetInfoParameters
import com.cysafen.sdk.ugap.initialisation.callback.InitialisationCallback
import com.cysafen.sdk.ugap.initialisation.flow.FlowInitialiseSdk
import com.cysafen.sdk.ugap.initialisation.params.InitialisationParameters
import com.cysafen.sdk.ugap.reading.card.callback.ReadCallback
import com.cysafen.sdk.ugap.reading.card.params.ReadParameters
import com.cysafen.sdk.ugap.reading.card.strategy.factory.FactoryCardReader
import com.cysafen.sdk.ugap.retrieve.pending.operations.callback.RetrievePendingOperationsCallback
import com.cysafen.sdk.ugap.retrieve.pending.operations.flow.strategy.PendingOperationsManager
import com.cysafen.sdk.ugap.retrieve.pending.operations.params.RetrievePendingOperationsParameters
import com.cysafen.sdk.ugap.retrieve.refundable.products.callback.RetrieveRefundableProductsCallback
import com.cysafen.sdk.ugap.retrieve.refundable.products.flow.strategy.factory.RefundableProductsFactory
import com.cysafen.sdk.ugap.retrieve.refundable.products.params.RetrieveRefundableProductsParameters
import com.cysafen.sdk.ugap.start.operation.card.callback.OperationCallback
import com.cysafen.sdk.ugap.start.operation.card.flow.FlowStartOperation
import com.cysafen.sdk.ugap.start.operation.card.params.OperationParameters
import com.cysafen.sdk.ugap.states.card.StateESEReady
import java.io.IOException
import java.util.logging.Logger

abstract class AbstractState :
    State {

    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException, so the owner
     * must set it right after creating the state.
     */
    lateinit var stateManager: StateManager
    /**
     * Holds the parameters and callback of the most recent local read that passed the
     * initialization check; they stay set after the read finishes.
     */
    var readParams: ReadParameters? = null
    var readCallback: ReadCallback? = null


    /**
     * Starts a local read unless the card is uninitialized and the stored HCE status cause is
     * anything but INVALIDATED. A missing cause defaults to NOT_ELIGIBLE, so it blocks the read.
     * The cause is always looked up under the HCE key, whatever the source type. For example, an
     * uninitialized ESE card is still read when the HCE cause is INVALIDATED.
     */
    @Throws(RemoteException::class)
    override fun startLocalOperation(params: ReadParameters, callback: ReadCallback) {
        // An uninitialized card may still be read when the HCE card status cause is INVALIDATED
        if (!isCardInitialized(params.sourceType) && DbManager.getObject(SourceType.HCE.name, DbKey.CARD_STATUS_CAUSE.name, Cause::class.java, Cause.NOT_ELIGIBLE) as Cause != Cause.INVALIDATED) {
            callback.onError(Failure.UNAUTHORIZED_OPERATION, Cause.NOT_INITIALIZED)
        } else {
            // Params and callback are kept in fields, but the reader lambdas below use the values
            // passed to this call. A second call before a read completes replaces the fields, and
            // the pending lambdas still answer their own caller.
            readParams = params
            readCallback = callback
            println("startLocalOperation in State $this")

            // Picks the consultation event for the source type; the success and error lambdas both
            // log it. The when covers all four source types.
            var togetherEvent: EventType? = when (readParams!!.sourceType) {
                SourceType.SIM -> EventType.CONS_SIM
                SourceType.ESE -> EventType.CONS_ESE
                SourceType.EXTERNAL_CARD -> EventType.CONS_EC
                SourceType.HCE -> EventType.CONS_HCE
            }
            // The factory returns the reader strategy for this source type.
            val strategy =
                FactoryCardReader.getCardReaderStep(readParams!!.sourceType)

            try {
                // readToConsult takes the tag and three lambdas: one signals the start, one
                // receives the card content, one receives a Failure.
                strategy.readToConsult(readParams!!.tag, {
                            callback.onStarted();
        },
                    { _, cardContent ->

                        UGAPLogger.eventLog(togetherEvent!!, sourceType = params.sourceType)
                        // Content is sent on only after the event is logged.
                        callback.onReadTerminated(cardContent)
                    }, {
                        UGAPLogger.eventLog(togetherEvent!!, failure = it, sourceType = params.sourceType, error = true)
                        // Every reader failure is reported with Cause.UNKNOWN, whatever the
                        // Failure is.
                        callback.onError(it, Cause.UNKNOWN)
                    })
            } catch (e: IOException) {
                // Only IOException and SecurityException thrown out of the readToConsult call
                // itself reach these handlers. Both are reported as CARD_COMMUNICATION_ERROR. At
                // this point readCallback is the callback passed to this call.
                Logger.getLogger(javaClass.name).info("Read Exception $e")
                readCallback!!.onError(Failure.CARD_COMMUNICATION_ERROR, Cause.UNKNOWN)
            } catch (e: SecurityException) {
                Logger.getLogger(javaClass.name).info("Security Exception $e")
                readCallback!!.onError(Failure.CARD_COMMUNICATION_ERROR, Cause.UNKNOWN)
            }
        }
    }

    @Throws(RemoteException::class)
    override fun startRemoteOperation(
        operationParameters: OperationParameters,
        callback: OperationCallback,
        savCode: String?
    ) {
        // Unlike local reads, no initialization check is done here; any check is left to
        // FlowStartOperation.
        FlowStartOperation.start(operationParameters, callback, savCode)
    }


    @Throws(RemoteException::class)
    override fun installService(initialisationParameters: InitialisationParameters, initialisationCallback: InitialisationCallback) {
        FlowInitialiseSdk.start(parameters = initialisationParameters, callback = initialisationCallback)
    }

    override fun getInfos(params: GetInfoParameters, callback: GetInfoCallback) {
        FlowGetInfoSdk.start(params, callback)
    }

    override fun retrieveRefundContent(
        params: RetrieveRefundableProductsParameters,
        callback: RetrieveRefundableProductsCallback
    ) {
        // Refunds need an initialized card for the requested source type. Without one, no manager
        // is created.
        if(!isCardInitialized(params.sourceType)) {
            callback.onError(Failure.UNAUTHORIZED_OPERATION, Cause.NOT_INITIALIZED)
        } else {
            // The factory picks a manager for these parameters, and execute starts it.
            RefundableProductsFactory.getRefundableProductsManager(params, callback, null).execute()
        }
    }

    override fun retrievePendingOperations(
        params: RetrievePendingOperationsParameters,
        callback: RetrievePendingOperationsCallback
    ) {
        if(!isCardInitialized(params.sourceType)) {
            callback.onError(Failure.UNAUTHORIZED_OPERATION, Cause.NOT_INITIALIZED)
        } else {
            // A new PendingOperationsManager is created for each request and started at once.
            PendingOperationsManager(params, callback).execute()
        }
    }


    override fun enter() {
        // Logs the manager's currentState, not this object, so the name shown depends on whether
        // the manager has already switched states when it calls enter or exit.
        UGAPLogger.info("--> enter state ${stateManager.currentState}")
    }

    override fun exit() {
        UGAPLogger.info("<-- exit state ${stateManager.currentState}")
    }

    override fun onUpdateApiKey(apiKey: String) {
        println("API key updated")
    }

    override fun onUpdateInitFile(pathToFile: String) {
        println("Init file updated")
    }


    /**
     * Reads the installation status stored under the source type's name, defaulting to
     * NOT_INITIALIZED. SIM accepts INITIALIZED_UICC or INITIALIZED_MULTI_INSTANCES. ESE accepts
     * INITIALIZED_ESE or INITIALIZED_MULTI_INSTANCES. External cards and HCE accept only their own
     * status. For example, ESE stored as INITIALIZED_MULTI_INSTANCES gives true, while SIM stored
     * as INITIALIZED_ESE gives false.
     */
    fun isCardInitialized(sourceType: SourceType) : Boolean {
        return try {
            when (sourceType) {
                SourceType.SIM -> {
                    val status = DbManager.getObject(
                        SourceType.SIM.name,
                        DbKey.CARD_STATUS_INSTALLATION.name,
                        Status::class.java,
                        Status.NOT_INITIALIZED
                    ) as Status

                    listOf(Status.INITIALIZED_UICC, Status.INITIALIZED_MULTI_INSTANCES).contains(status)
                }
                SourceType.ESE -> {
                    val status = DbManager.getObject(
                        SourceType.ESE.name,
                        DbKey.CARD_STATUS_INSTALLATION.name,
                        Status::class.java,
                        Status.NOT_INITIALIZED
                    ) as Status

                    listOf(Status.INITIALIZED_ESE, Status.INITIALIZED_MULTI_INSTANCES).contains(status)
                }

                SourceType.EXTERNAL_CARD -> {
                    val status = DbManager.getObject(
                        SourceType.EXTERNAL_CARD.name,
                        DbKey.CARD_STATUS_INSTALLATION.name,
                        Status::class.java,
                        Status.NOT_INITIALIZED
                    ) as Status

                    listOf(Status.INITIALIZED_EXTERNAL_CARD).contains(status)

                }

                SourceType.HCE -> {
                    val status = DbManager.getObject(
                        SourceType.HCE.name,
                        DbKey.CARD_STATUS_INSTALLATION.name,
                        Status::class.java,
                        Status.NOT_INITIALIZED
                    ) as Status

                    listOf(Status.INITIALIZED_HCE).contains(status)
                }
            }
        } catch (e: Exception) {
            // Any exception from the lookup or the cast counts as not initialized, so callers
            // refuse the operation instead of failing.
            false
        }
    }

    /**
     * Gets the StateSDKReady singleton for this stateManager and moves its eSE state manager to
     * the StateESEReady instance bound to that same eSE manager.
     */
    override fun onSEDiscovered(){
        StateSDKReady.getInstance(stateManager).eseStateManager.updateCurrentState(
            StateESEReady.getInstance(
                StateSDKReady.getInstance(stateManager).eseStateManager
            )
        )
    }

    @Throws(RemoteException::class)
    override fun setActiveApplet(params: SetAppletParameters, callback: SetAppletCallback) {

    }

    override fun getActiveApplet(callback: GetAppletCallback) {

    }

}
