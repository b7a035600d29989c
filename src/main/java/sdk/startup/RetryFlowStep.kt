/*
 * A flow step that re-runs itself after fatal errors. Each fatal error uses up one of three
 * retries and schedules runStep 500 ms later on a one-shot Timer. Only when the retries are spent
 * is the error passed to FlowStep. Results pass straight through.
 */
package sdk.startup

import com.cysafen.sdk.ugap.common.entrypoint.EntryPoint
import com.cysafen.sdk.ugap.common.entrypoint.EntryPointCallback
import com.cysafen.sdk.ugap.common.entrypoint.ResultStatus
import com.cysafen.sdk.ugap.common.entrypoint.SourceType

import flow.service.AbstractFlowService

import java.util.Timer
import java.util.TimerTask

abstract class RetryFlowStep(sourceType: SourceType, flowService: AbstractFlowService) : FlowStep(sourceType, flowService) {

    private var retryDelay = 500L
    /**
     * This count is shared by every retry of this instance and is never reset, so the service sees
     * only the fourth fatal error.
     */
    private var retriesLeft = 3

    override fun notifyResult(status: ResultStatus, cause: EntryPointCallback) {
        super.notifyResult(status, cause)
    }

    // Re-runs the step after a delay while retries remain, otherwise reports the failure.
    override fun notifyFatalError(failure: EntryPoint, cause: EntryPointCallback) {
        if (consumeRetry()) {
            val retryTimer = Timer()
            retryTimer.schedule(object : TimerTask() {
                override fun run() {
                    // Cancelling inside the task ends the timer thread after this single run.
                    // runStep therefore executes on that thread, not on the caller's.
                    retryTimer.cancel()
                    runStep()
                }
            }, retryDelay)
        }
        else super.notifyFatalError(failure, cause)
    }

    fun consumeRetry(): Boolean {
        return if (retriesLeft > 0) {
            retriesLeft--
            true
        } else {
            false
        }
    }
}
