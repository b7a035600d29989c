package app.status

import android.os.IInterface
import app.flow.SourceFlowFactory
import app.sdkutils.DeviceInfo
import app.sdkutils.EventReporter
import app.verify.ipc.StatusCallback
import com.cysafen.sdk.ugap.common.entrypoint.AbstractEntryPoint
import com.cysafen.sdk.ugap.common.entrypoint.EntryPoint
import com.cysafen.sdk.ugap.common.entrypoint.EntryPointCallback
import com.cysafen.sdk.ugap.common.entrypoint.EntryStatus
import com.cysafen.sdk.ugap.common.entrypoint.SourceType
import com.cysafen.sdk.ugap.common.entrypoint.StatusAndCause
import com.cysafen.sdk.ugap.common.entrypoint.StatusReport
import com.cysafen.sdk.ugap.verify.status.params.GetStatusParameters
import flow.service.AbstractFlowService
import sdk.startup.FlowStep

/**
 * Runs one source step per requested source type and reports the collected statuses through
 * StatusCallback. execute must run first: it sets params and callback, which every callback method
 * reads, and its casts throw ClassCastException unless it is given GetStatusParameters and a
 * StatusCallback.
 */
class GetStatusFlow : AbstractFlowService() {

    /*------------------------------------- properties ------------------------------------------*/

    // flow name
    override val logTag = "FlowGetStatusSdk"

    // parameters of the flow
    lateinit var params: GetStatusParameters

    // callback interface
    lateinit var callback: StatusCallback

    /*---------------------------------- abstract methods ---------------------------------------*/

    // define error statuses which stops the flow
    override fun getErrorStatuses(): Array<EntryStatus> {

        // log message
        EventReporter.logMessage("getStateRuleException nothing to do")

        // return error statuses
        return arrayOf(EntryStatus.NOT_INITIALIZED)
    }

    // define status in case of exception
    override fun resolveExceptionStatus(sourceType: SourceType): EntryStatus {

        // log message
        EventReporter.logMessage("getStateRuleExceptionErrorReturned " +
                "nothing to do")

        // return error status
        return EntryStatus.NOT_INITIALIZED
    }

    // callback method in case of fatal error (error returned by a source)
    override fun onFatalError(failure: EntryPoint, cause: EntryPointCallback) {
        // The failing entry point and its cause go to the caller unchanged; the flow builds no
        // status of its own here.
        callback.onInfoReady(failure, cause)
    }

    // callback method in case of in progress
    override fun onInProgress(status: Map<SourceType, StatusAndCause>) {

        // log message
        EventReporter.logMessage("sendInProgressCallback " +
                "nothing to do")
    }

    // callback for the end of the flow
    override fun onEnded(status: Map<SourceType, StatusReport>) {

        // at least one source ?
        if (params.sourceTypes.size > 0) {

            // first source type
            var sourceType = params.sourceTypes.first()

            // status for external cards
            if (sourceType == SourceType.EXTERNAL_CARD)
                // Only the first source type decides the ordering. External cards get the map as
                // given; any other first type gets a copy sorted by enum name rather than
                // declaration order. With no source types, onStatus is never called.
                callback.onStatus(DeviceInfo.getDeviceId(), status)

            // other sources: statuses sorted by source type name
            else
                callback.onStatus(
                    DeviceInfo.getDeviceId(),
                    status.toSortedMap(compareBy(SourceType::name).thenBy { it })
                )
        }
    }

    // callback for a time out
    override fun notifyTimeOut() = callback.onFinished()

    // is the source type allowed
    override fun isAllowed(status: EntryStatus,
                           sourceType: SourceType,
                           step: FlowStep): Boolean {
        // Every status, source and step is accepted, so this check never skips a source.
        return true
    }

    /*-------------------------------------- public interface -------------------------------*/

    // execute the flow
    fun execute(parameters: AbstractEntryPoint, callback: IInterface) {

        // get a correct type of parameters
        this.params = parameters as GetStatusParameters

        // get a correct type of callback
        this.callback = callback as StatusCallback

        // reset the flow
        reset()

        // set source types
        sourceTypes = params.sourceTypes

        // single source type is looked up but not used
        if (params.sourceTypes.size == 1)
            params.sourceTypes.first()

        // add steps for sources
        addSourceFlows()

        // execute the flow
        execute(parameters)
    }

    // add steps for sources
    fun addSourceFlows() {
        // This iterates whatever sourceTypes holds, so execute assigns it before calling here.
        // Steps are added in list order.
        for (sourceType in sourceTypes)
            addStep(SourceFlowFactory.createSourceFlow(sourceType, this))
    }
}
