package com.cysafen.sdk.ugap.retrieve.refundable.products.flow

import android.os.IInterface
import android.os.RemoteException
import com.cysafen.sdk.ugap.common.entrypoint.Cause
import com.cysafen.sdk.ugap.common.entrypoint.AbstractEntryPoint
import com.cysafen.sdk.ugap.common.entrypoint.Failure
import com.cysafen.sdk.ugap.common.entrypoint.SourceType
import com.cysafen.sdk.ugap.common.entrypoint.Status
import com.cysafen.sdk.ugap.common.entrypoint.StatusAndCause
import com.cysafen.sdk.ugap.common.entrypoint.StatusReport
import com.cysafen.sdk.ugap.common.flow.service.AbstractFlowService
import com.cysafen.sdk.ugap.common.flow.step.AbstractFlowStep
import com.cysafen.sdk.ugap.common.flow.step.CheckNetworkAvailable
import com.cysafen.sdk.ugap.login.service.LoginService
import com.cysafen.sdk.ugap.retrieve.refundable.products.callback.RetrieveRefundableProductsCallback
import com.cysafen.sdk.ugap.retrieve.refundable.products.flow.strategy.ExternalRefundableProductsManager
import com.cysafen.sdk.ugap.retrieve.refundable.products.flow.strategy.UICCRefundableProductsManager
import com.cysafen.sdk.ugap.retrieve.refundable.products.flow.strategy.factory.RefundableProductsFactory
import com.cysafen.sdk.ugap.retrieve.refundable.products.params.RetrieveRefundableProductsParameters

/*
Class : FlowRetrieveRefundableProducts
Features: Launch retrieve refundable products flow
*/
object FlowRetrieveRefundableProducts: AbstractFlowService() {
    override var loggerName = "FlowRetrieveCommercialOffer"
    /**
     * This is a singleton, so these fields are shared by every call and a later start replaces
     * them. Reading them before start throws.
     */
    lateinit var retrieveRefundableProductsParameters:  RetrieveRefundableProductsParameters
    lateinit var retrieveRefundableProductsCallback:  RetrieveRefundableProductsCallback


    /*
       Name    : start
       Entry   : parameters                 -> Parameters entity
                 callback                   -> Callback interface
       Return  : -
       Features: Launch flow : Step by step
   */
    @Throws(RemoteException::class)
    override fun start(parameters: AbstractEntryPoint, callback: IInterface) {
        // These casts throw ClassCastException if another flow's parameters or callback are passed
        // in.
        retrieveRefundableProductsParameters  = parameters as RetrieveRefundableProductsParameters
        retrieveRefundableProductsCallback  = callback as RetrieveRefundableProductsCallback

        // onStarted fires before the network check, so the caller sees it even when that check
        // fails.
        retrieveRefundableProductsCallback.onStarted()
        clear()

        CheckNetworkAvailable({
            // The step is added only after the source types are initialized, and execute runs only
            // once the step is in the list.
            initSourceTypes {
                checkRetrieveRefundableProductsStep()
                execute(parameters)
            }
        }, {
            sendFatalError(it)
        })
    }

    /*
       Name    : checkRetrieveRefundableProductsStep
       Entry   : -
       Return  : -
       Features: Create retrieve refundable products step in steps list
    */
    internal fun checkRetrieveRefundableProductsStep() {
        // The factory picks the manager from the parameters. The cast fails if it returns
        // something that is not an AbstractFlowStep.
        addStep(RefundableProductsFactory.getRefundableProductsManager(retrieveRefundableProductsParameters,
            retrieveRefundableProductsCallback, this) as AbstractFlowStep)
    }



    /*
        Name    : fatalErrorSent
        Entry   : failure                    -> Failure
                  cause                      -> Cause
        Return  : -
        Features: Implementation of abstract method to send fatal Error
    */
    override fun fatalErrorSent(failure: Failure, cause: Cause) {
        retrieveRefundableProductsCallback.onError(failure, cause)
    }

    /*
        Name    : getStateRuleException
        Entry   : -
        Return  : Status                    -> State exception
        Features: Implementation of abstract method to check step status
    */
    override val stateRuleException: Array<Status> get() {
        // NOT_INITIALIZED is the only status treated as an exception here.
        // getStateRuleExceptionErrorReturned reports that same status for every source type.
        return arrayOf(Status.NOT_INITIALIZED)
    }

    /*
        Name    : getStateRuleExceptionErrorReturned
        Entry   : sourceType                -> Source type
        Return  : Status                    -> State exception return
        Features: Implementation of abstract method to check step status return
    */
    override fun getStateRuleExceptionErrorReturned(sourceType: SourceType): Status {
        return Status.NOT_INITIALIZED
    }

    /*
        Name    : timeOutSent
        Entry   : -
        Return  : -
        Features: Implementation of abstract method to send timeout
    */
    override fun timeOutSent() {
        retrieveRefundableProductsCallback.onTimeOut()
    }

    /*
        Name    : isStatusAcceptedForStep
        Entry   : sourceType                 -> Source type
                  status                     -> Status
                  step                       -> Step
        Return  : Boolean                    -> true if status is accepted step
        Features: Check if status is accepted for step
    */
    override fun isStatusAcceptedForStep(status: Status, sourceType: SourceType, step: AbstractFlowStep) : Boolean =
        when(sourceType) {
            // ESE and SIM share one rule. The login step or the UICC manager step may run while
            // the status is any of the UICC, ESE or multi-instance initialized states.
            SourceType.ESE,
            SourceType.SIM -> (step::class == LoginService::class || step::class == UICCRefundableProductsManager::class) && status in arrayOf(Status.INITIALIZED_UICC, Status.INITIALIZED_ESE, Status.INITIALIZED_MULTI_INSTANCES)

            // External cards accept only the login step or the external manager, and only once the
            // external card is initialized.
            SourceType.EXTERNAL_CARD ->  (step::class == LoginService::class || step::class == ExternalRefundableProductsManager::class) && status in arrayOf(Status.INITIALIZED_EXTERNAL_CARD)

            // HCE accepts only the login step, so no refundable products manager step runs for
            // HCE.
            SourceType.HCE ->  (step::class == LoginService::class) && status in arrayOf(Status.INITIALIZED_HCE)
        }

    /*
        Name    : endedCallbackSent
        Entry   : status                     -> Map of SourceType and Status after all steps
        Return  : -
        Features: Not used by this flow
    */
    override fun endedCallbackSent(status: Map<SourceType, StatusReport>) {
    }

    /*
        Name    : inProgressCallbackSent
        Entry   : status                     -> Map of SourceType and Status
        Return  : -
        Features: Not used by this flow
    */
    override fun inProgressCallbackSent(status: Map<SourceType, StatusAndCause>) {
    }
}
