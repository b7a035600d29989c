/*
 * Runs a queue of flow steps for a set of card source types, keeps a per-source status and cause,
 * and reports progress, the end of the flow, a fatal error or a timeout through abstract
 * callbacks. clear() must run first so that result holds an entry for every SourceType, since many
 * methods read it with non-null assertions; initSourceTypes then loads stored statuses from
 * DbManager and decides which sources stay active. execute() starts the timer and the first step,
 * and each pushNextStep call moves on to the next allowed step. The finished flag, guarded by the
 * instance lock, makes sure only the first of the ended, fatal-error or timeout callbacks is sent.
 */
package com.cysafen.sdk.ugap.common.flow.service

import android.os.IInterface
import android.os.Parcelable
import android.os.RemoteException

import com.cysafen.sdk.ugap.common.db.DbKey
import com.cysafen.sdk.ugap.common.db.DbManager
import com.cysafen.sdk.ugap.common.entrypoint.Cause
import com.cysafen.sdk.ugap.common.entrypoint.AbstractEntryPoint
import com.cysafen.sdk.ugap.common.entrypoint.Failure
import com.cysafen.sdk.ugap.common.entrypoint.SourceType
import com.cysafen.sdk.ugap.common.entrypoint.Status
import com.cysafen.sdk.ugap.common.entrypoint.StatusAndCause
import com.cysafen.sdk.ugap.common.entrypoint.StatusReport
import com.cysafen.sdk.ugap.common.flow.step.AbstractFlowStep
import com.cysafen.sdk.ugap.common.util.UGAPLogger

import java.util.LinkedList
import java.util.Queue

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

abstract class AbstractFlowService {

    /**
     * Current status and cause per source type, filled with NOT_INITIALIZED entries by clear() and
     * updated by steps through the notify and push methods.
     */
    protected var result: HashMap<SourceType, StatusAndCause> = HashMap()
    /**
     * Pending steps in the order they were added; startNextStep removes them from the head, and
     * denied steps are dropped rather than kept.
     */
    protected var eventList: Queue<AbstractFlowStep> = LinkedList()
    /**
     * Source types whose stored status was not in stateRuleException during initSourceTypes.
     */
    protected var sourceTypes = ArrayList<SourceType>()
    /**
     * Set once the flow has reported its end; read and written only through the synchronized
     * accessors below.
     */
    private var finished = false

    var timeOutJob: Job? = null
    /**
     * Timeout in seconds from the last execute call, reused when a per-source progress update
     * restarts the timer.
     */
    var timeOut = 0
    var resultObject: Parcelable? = null
    /**
     * True until one step has actually started, so a denial of the opening step can be reported as
     * a fatal error.
     */
    var firstStep = true

    abstract var loggerName: String

    abstract val stateRuleException: Array<Status>

    @Throws(RemoteException::class)
    abstract fun start(parameters: AbstractEntryPoint, callback: IInterface)

    abstract fun getStateRuleExceptionErrorReturned(sourceType: SourceType): Status

    abstract fun isStatusAcceptedForStep(status: Status, sourceType: SourceType, step: AbstractFlowStep): Boolean

    abstract fun inProgressCallbackSent(status: Map<SourceType, StatusAndCause>)

    abstract fun endedCallbackSent(status: Map<SourceType, StatusReport>)

    abstract fun timeOutSent()

    abstract fun fatalErrorSent(failure: Failure, cause: Cause)

    /**
     * Resets the finished flag and firstStep so a service instance can run again, then starts the
     * timer before the first step.
     */
    fun execute(parameters: AbstractEntryPoint) {
        info("execute with steps $eventList")
        finished = false
        firstStep = true
        timeOut = parameters.timeOut
        resetTimeOut(parameters.timeOut)
        startNextStep()
    }

    fun resetTimeOut(time: Int) {
        // Only one timer is live: the previous job is cancelled before a new one is launched, and
        // the new one waits time * 1000 ms, for example 30 gives 30000 ms. If the flow has already
        // ended when it fires, timeOut() only logs.
        timeOutJob?.cancel()
        timeOutJob = GlobalScope.launch {
            delay((time * 1000).toLong())
            timeOut()
        }
    }

    fun addStep(step: AbstractFlowStep) {
        // Duplicates are detected with the queue's contains, so a step already waiting is not
        // queued twice.
        if (!eventList.contains(step)) {
            info("adding step ${step.loggerName}")
            eventList.add(step)
        }
    }

    /**
     * Updates every source that is not already in an error status, so errors stay sticky; unlike
     * the per-source variant it does not restart the timer.
     */
    fun notifyInProgress(status: Status) {
        synchronized(this) {
            for (sourceType in SourceType.values()) {
                if (!result[sourceType]!!.status.isError()) {
                    result[sourceType]!!.status = status
                }
            }
        }
        sendInProgressCallback(result)
    }

    fun notifyInProgress(sourceType: SourceType, status: Status) {
        // A progress report from one source pushes the timeout deadline back by the full timeOut
        // again.
        resetTimeOut(timeOut)
        synchronized(this) {
            if (result.keys.contains(sourceType)) {
                result[sourceType]!!.status = status
            }
        }
        sendInProgressCallback(result)
    }

    fun pushNextStep() {
        startNextStep()
    }

    /**
     * Applies the same status and cause to every source not already in error before advancing the
     * queue.
     */
    fun pushNextStep(status: Status, cause: Cause) {
        synchronized(this) {
            for (sourceType in SourceType.values()) {
                if (!result[sourceType]!!.status.isError()) {
                    result[sourceType]!!.status = status
                    result[sourceType]!!.cause = cause
                }
            }
        }
        startNextStep()
    }

    fun pushNextStep(sourceType: SourceType, status: Status, cause: Cause) {
        synchronized(this) {
            if (result.containsKey(sourceType)) {
                result[sourceType]!!.status = status
                result[sourceType]!!.cause = cause
            }
        }
        startNextStep()
    }

    /**
     * Polls and discards steps until one is allowed or the queue is empty. A step runs only if the
     * flow is not finished. With an empty queue, the ended callback is sent with the current
     * result. If the first step was denied and a fatal error was sent, any later allowed step is
     * skipped and the ended callback is suppressed, because the flag is already set.
     */
    private fun startNextStep() {
        info("start next step, actual queue : $eventList")
        var step: AbstractFlowStep?
        do {
            step = if (eventList.isNotEmpty()) {
                synchronized(this) { eventList.poll() }
            } else {
                null
            }
        } while (step != null && !isOperationAllowedForStep(step, firstStep))
        if (step != null) {
            if (!getFinishFlag()) {
                step.finished = false
                firstStep = false
                step.executeStep()
            } else {
                info("service already finished")
            }
        } else {
            if (!getFinishFlag()) {
                info("no more steps and NOT finished")
                sendEndedCallback(result)
            } else {
                info("no more steps and already finished")
            }
        }
    }

    /**
     * Delegates the decision to the subclass's isStatusAcceptedForStep using the source's current
     * status, logging the outcome either way.
     */
    fun isNextOperationAllowedForStep(sourceType: SourceType, step: AbstractFlowStep): Boolean {
        val status = result[sourceType]!!.status
        info("ask if next step ${step::class.java.name} is allowed for sourceType ${sourceType.name} with status ${status.name}")
        val ret: Boolean = result.containsKey(sourceType) && isStatusAcceptedForStep(status, sourceType, step)
        if (ret) {
            info("next step ${step::class.java.name} is allowed for sourceType ${sourceType.name} with status ${status.name}")
        } else if (!ret) {
            info("next step ${step::class.java.name} is denied for sourceType ${sourceType.name} with status ${status.name}")
        }
        return ret
    }

    /**
     * A step is allowed when at least one source type it accepts has a status the subclass accepts
     * for it. For example, if a step accepts SIM and ESE but only ESE has an accepted status, the
     * step is allowed. Sources the step does not accept are never consulted.
     */
    fun isOperationAllowedForStep(step: AbstractFlowStep, firstStep: Boolean): Boolean {
        info("ask if next step ${step::class.java.name} is allowed")
        for (sourceType in SourceType.values()) {
            if (step.allowsSourceType(sourceType)) {
                if (isNextOperationAllowedForStep(sourceType, step)) {
                    info("next step ${step::class.java.name} is allowed")
                    return true
                }
            }
        }
        // Only a denial while nothing has run yet ends the flow; later denied steps are just
        // skipped.
        if (firstStep) {
            sendFatalError(Failure.UNAUTHORIZED_OPERATION)
        }
        info("next step ${step::class.java.name} is denied")
        return false
    }

    /**
     * Rebuilds result with one NOT_INITIALIZED / NO_CAUSE entry per SourceType, which the non-null
     * reads elsewhere rely on.
     */
    @Synchronized
    fun clear() {
        finished = false
        sourceTypes.clear()
        result.clear()
        eventList.clear()
        for (sourceType in SourceType.values()) {
            result[sourceType] = StatusAndCause(Status.NOT_INITIALIZED, Cause.NO_CAUSE)
        }
    }

    fun info(message: String) {
        UGAPLogger.info("$loggerName : $message")
    }

    /**
     * The lambda parameter finished shadows the field, so finished() below calls the continuation
     * and does not read the flag.
     */
    open fun initSourceTypes(sourceType: SourceType? = null, finished: () -> Unit) {
        info("in init source types $sourceType")
        fun pushInitResult(status: StatusAndCause, sourceType: SourceType) {
            info("pushInitResult : $status for $sourceType")
            // A status listed in stateRuleException keeps the source out of sourceTypes, and the
            // stored and reported status becomes the subclass's chosen error instead.
            if (!stateRuleException.contains(status.status)) {
                sourceTypes.add(sourceType)
            } else {
                info("flowService has exception on status : ${status.status.name}")
                status.status = getStateRuleExceptionErrorReturned(sourceType)
                info("result sourceType : ${sourceType.name} status : ${status.status.name}")
            }
            DbManager.storeValue(sourceType.name, DbKey.CARD_STATUS_INSTALLATION.name, status.status)
            // Any of these initialized statuses also records the source as ELIGIBLE, which
            // sendEndedCallback later reads back.
            if (arrayOf(Status.INITIALIZED_ESE, Status.INITIALIZED_UICC, Status.INITIALIZED_HCE, Status.INITIALIZED_MULTI_INSTANCES, Status.INITIALIZED_EXTERNAL_CARD).contains(status.status)) {
                DbManager.storeValue(sourceType.name, DbKey.CARD_STATUS_ELIGIBLITY.name, Status.ELIGIBLE)
            }
            result[sourceType]!!.status = status.status
            result[sourceType]!!.cause = status.cause
        }
        val externalCardStatus = DbManager.getObject(SourceType.EXTERNAL_CARD.name, DbKey.CARD_STATUS_INSTALLATION.name, Status::class.java, Status.NOT_INITIALIZED)
        val externalCardCause = DbManager.getObject(SourceType.EXTERNAL_CARD.name, DbKey.CARD_STATUS_CAUSE.name, Cause::class.java, Cause.NO_CAUSE)
        val simCardStatus = DbManager.getObject(SourceType.SIM.name, DbKey.CARD_STATUS_INSTALLATION.name, Status::class.java, Status.NOT_INITIALIZED)
        val simCardCause = DbManager.getObject(SourceType.SIM.name, DbKey.CARD_STATUS_CAUSE.name, Cause::class.java, Cause.NO_CAUSE)
        val eseCardStatus = DbManager.getObject(SourceType.ESE.name, DbKey.CARD_STATUS_INSTALLATION.name, Status::class.java, Status.NOT_INITIALIZED)
        val eseCardCause = DbManager.getObject(SourceType.ESE.name, DbKey.CARD_STATUS_CAUSE.name, Cause::class.java, Cause.NO_CAUSE)
        val hceCardStatus = DbManager.getObject(SourceType.HCE.name, DbKey.CARD_STATUS_INSTALLATION.name, Status::class.java, Status.NOT_INITIALIZED)
        val hceCardCause = DbManager.getObject(SourceType.HCE.name, DbKey.CARD_STATUS_CAUSE.name, Cause::class.java, Cause.NO_CAUSE)
        // Sources are evaluated in a fixed order: external card, SIM, eSE, then HCE; the list is
        // cleared first so repeated calls do not accumulate entries.
        sourceTypes.clear()
        pushInitResult(StatusAndCause(externalCardStatus, externalCardCause), SourceType.EXTERNAL_CARD)
        pushInitResult(StatusAndCause(simCardStatus, simCardCause), SourceType.SIM)
        pushInitResult(StatusAndCause(eseCardStatus, eseCardCause), SourceType.ESE)
        pushInitResult(StatusAndCause(hceCardStatus, hceCardCause), SourceType.HCE)
        // With no usable source the flow ends at once and the continuation is never invoked.
        if (sourceTypes.isEmpty()) {
            sendEndedCallback(result)
        } else {
            info("init source types finished with source types : ${sourceTypes.joinToString { it.name }}")
            finished()
        }
    }

    /**
     * Progress updates after the flow has ended are dropped, so subclasses never see progress
     * after a final callback.
     */
    fun sendInProgressCallback(status: Map<SourceType, StatusAndCause>) {
        info("in sendInProgressCallback")
        if (!getFinishFlag()) {
            val display: MutableList<String> = mutableListOf()
            status.forEach { (sourceType: SourceType, result: StatusAndCause) ->
                display.add("sourceType : ${sourceType.name},status : ${result.status.name},cause : ${result.cause.name}")
            }
            info("send In Progress Callback : $display")
            inProgressCallbackSent(status)
        } else {
            info("but already finished")
        }
    }

    fun sendEndedCallback(status: Map<SourceType, StatusAndCause>) {
        info("in sendEndedCallback")
        // The check and the setting of the flag happen together under the lock, so a racing
        // timeout or fatal error cannot also report.
        if (finishIfNotFinished()) {
            val display: MutableList<String> = mutableListOf()
            status.forEach { (sourceType: SourceType, result: StatusAndCause) ->
                display.add("sourceType : ${sourceType.name},status : ${result.status.name},cause : ${result.cause.name}")
            }
            info("send Ended Callback : $display")
            setFinishFlagOn()
            val cardStatus = HashMap<SourceType, StatusReport>()
            status.forEach { (sourceType: SourceType, result: StatusAndCause) ->
                val eligibility = DbManager.getObject(sourceType.name, DbKey.CARD_STATUS_ELIGIBLITY.name, Status::class.java, Status.NOT_ELIGIBLE)
                cardStatus[sourceType] = StatusReport(eligibility, result.status, result.cause)
            }
            endedCallbackSent(cardStatus)
        } else {
            info("but already finished")
        }
    }

    fun sendFatalError(failure: Failure, cause: Cause = Cause.NO_CAUSE) {
        info("in sendFatalError")
        if (finishIfNotFinished()) {
            info("send fatal error : ${failure.name}")
            setFinishFlagOn()
            fatalErrorSent(failure, cause)
        } else {
            info("but already finished")
        }
    }

    fun timeOut() {
        info("in timeOut")
        if (finishIfNotFinished()) {
            info("send timeOut")
            setFinishFlagOn()
            timeOutSent()
            // Resets all results and the queue after the timeout is reported; the flow stays finished.
            synchronized(this) {
                clear()
                setFinishFlagOn()
            }
        } else {
            info("but already finished")
        }
    }

    @Synchronized
    fun getFinishFlag() = finished

    @Synchronized
    fun setFinishFlagOn() {
        finished = true
    }

    @Synchronized
    private fun finishIfNotFinished(): Boolean {
        if (finished) return false
        finished = true
        return true
    }
}
