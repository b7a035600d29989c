/*
 * Flow step that retries itself on fatal errors. While the retry budget lasts, each
 * notifyFatalError schedules execute again after delay milliseconds instead of reporting the
 * error. The budget starts at 3 and is only ever decremented, so one instance executes at most
 * four times. The fourth fatal error is passed to the service.
 */
package com.cysafen.sdk.ugap.common.flow.step

import com.cysafen.sdk.ugap.common.entrypoint.Cause
import com.cysafen.sdk.ugap.common.entrypoint.Failure
import com.cysafen.sdk.ugap.common.entrypoint.SourceType
import com.cysafen.sdk.ugap.common.entrypoint.Status
import com.cysafen.sdk.ugap.common.flow.service.AbstractFlowService
import java.util.Timer
import java.util.TimerTask

abstract class AbstractRetriableFlowStep : AbstractFlowStep {

    private var maxRetry = 3
    private var delay: Long = 500

    constructor(sourceType: SourceType) : super(sourceType) {

    }

    constructor(sourceType: SourceType, flowService: AbstractFlowService) : super(sourceType,
        flowService) {

    }

    override fun notifyResult(status: Status, cause: Cause) {
        super.notifyResult(status, cause)
    }

    override fun notifyFatalError(failure: Failure, cause: Cause) {
        if (retryAuthorized()) {

            val timer = Timer()
            timer.schedule(object :TimerTask(){
                override fun run() {
                    // One-shot timer: cancelling inside run ends its background thread, and
                    // execute runs on that thread, not on the caller's.
                    timer.cancel()
                    execute()
                }

            }, delay)

        } else {
            super.notifyFatalError(failure, cause)
        }
    }

    private fun retryAuthorized(): Boolean {
        return if (maxRetry > 0) {
            maxRetry--
            true
        } else {
            false
        }
    }

}
