/*
 * Runs a queue of flow steps against a per-source eligibility status table and ends each run with
 * a single terminal callback: ended, fatal error or timeout. initSourceTypes reads each source's
 * persisted status and cause, and pushInitResult decides which sources stay usable. execute then
 * starts a timer and the first allowed step, and status updates from steps move the queue forward.
 * All shared state (statuses, steps, finished) is guarded by the instance lock, and reset() must
 * run first because most lookups dereference statuses entries with !!.
 */
package flow.service

import android.os.Parcelable

import com.cysafen.sdk.ugap.common.entrypoint.EligibilityStatus
import com.cysafen.sdk.ugap.common.entrypoint.AbstractEntryPoint
import com.cysafen.sdk.ugap.common.entrypoint.EntryPoint
import com.cysafen.sdk.ugap.common.entrypoint.EntryPointCallback
import com.cysafen.sdk.ugap.common.entrypoint.SourceType
import com.cysafen.sdk.ugap.common.entrypoint.StatusAndCause
import com.cysafen.sdk.ugap.common.entrypoint.StatusReport

import app.sdkutils.EventReporter

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import sdk.startup.FlowStep

import app.prefs.PreferenceStore

import java.util.HashMap
import java.util.LinkedList
import java.util.Queue

/**
 * Subclasses supply the error statuses, the replacement status for them, the step permission rule,
 * the callbacks and the log tag.
 */
abstract class AbstractFlowService {

    /**
     * After reset() this holds one entry per SourceType; a missing entry makes the !! lookups
     * throw. Progress callbacks receive this live map, not a copy.
     */
    val statuses = HashMap<SourceType, StatusAndCause>()

    /**
     * FIFO queue; startNextStep polls from it, so a denied or finished step is removed for good.
     */
    private val steps: Queue<FlowStep> = LinkedList()

    /**
     * Holds only the sources whose initial status was not in errorStatuses.
     */
    var sourceTypes: ArrayList<SourceType> = arrayListOf()
    /**
     * Set by the first terminal path and cleared only by execute() or reset(); while it is true,
     * ended, fatal and progress callbacks are dropped.
     */
    private var finished: Boolean = false
    /**
     * Holds at most one pending timer, because restartTimeOut cancels the previous job before it
     * launches a new one.
     */
    private var timeOutJob: Job? = null
    var parcelable: Parcelable? = null
    /**
     * Timeout in seconds, saved by execute() so that updateStatus can restart the timer with the
     * same span.
     */
    private var timeOut = 0
    /**
     * Stays true until a step actually runs; a denied step while it is true raises
     * UNAUTHORIZED_OPERATION.
     */
    private var firstStep = true

    fun proceed() {
        startNextStep()
    }

    abstract fun notifyTimeOut()

    /**
     * Changes status and cause only for a source already in the table, but always advances the
     * queue, so each call may run the next step or end the flow.
     */
    fun updateStatusAndCause(sourceType: SourceType, status: EligibilityStatus, cause: EntryPointCallback) {
        synchronized(this) {
            if (statuses.containsKey(sourceType)) {
                statuses[sourceType]!!.status = status
                statuses[sourceType]!!.cause = cause
            }
        }
        startNextStep()
    }

    /**
     * The time is in seconds; for example, 30 becomes a delay of 30000 ms before onTimeOut.
     */
    fun restartTimeOut(time: Int) {
        timeOutJob?.cancel()
        timeOutJob = GlobalScope.launch {
            delay((time * 1000).toLong())
            onTimeOut()
        }
    }

    /**
     * Checks the four sources in a fixed order. If every one has an error status, the flow ends at
     * once and the finished lambda is never called. The sourceType argument is only logged.
     */
    open fun initSourceTypes(sourceType: SourceType? = null, finished: () -> Unit) {
        log("in init source types $sourceType")
        val externalCardStatus = PreferenceStore.getObjectInDb("EXTERNAL_CARD", "CARD_STATUS_INSTALLATION", EligibilityStatus::class.java, EligibilityStatus.NOT_INITIALIZED)
        val externalCardCause = PreferenceStore.getObjectInDb("EXTERNAL_CARD", "CARD_STATUS_CAUSE", EntryPointCallback::class.java, EntryPointCallback.NO_CAUSE)
        val simStatus = PreferenceStore.getObjectInDb("SIM", "CARD_STATUS_INSTALLATION", EligibilityStatus::class.java, EligibilityStatus.NOT_INITIALIZED)
        val simCause = PreferenceStore.getObjectInDb("SIM", "CARD_STATUS_CAUSE", EntryPointCallback::class.java, EntryPointCallback.NO_CAUSE)
        val eseStatus = PreferenceStore.getObjectInDb("ESE", "CARD_STATUS_INSTALLATION", EligibilityStatus::class.java, EligibilityStatus.NOT_INITIALIZED)
        val eseCause = PreferenceStore.getObjectInDb("ESE", "CARD_STATUS_CAUSE", EntryPointCallback::class.java, EntryPointCallback.NO_CAUSE)
        val hceStatus = PreferenceStore.getObjectInDb("HCE", "CARD_STATUS_INSTALLATION", EligibilityStatus::class.java, EligibilityStatus.NOT_INITIALIZED)
        val hceCause = PreferenceStore.getObjectInDb("HCE", "CARD_STATUS_CAUSE", EntryPointCallback::class.java, EntryPointCallback.NO_CAUSE)

        // Cleared first so that a repeated init does not add the same sources twice.
        sourceTypes.clear()
        pushInitResult(StatusAndCause(externalCardStatus, externalCardCause), SourceType.EXTERNAL_CARD)
        pushInitResult(StatusAndCause(simStatus, simCause), SourceType.SIM)
        pushInitResult(StatusAndCause(eseStatus, eseCause), SourceType.ESE)
        pushInitResult(StatusAndCause(hceStatus, hceCause), SourceType.HCE)
        if (sourceTypes.isEmpty()) {
            sendEndedCallback(statuses)
        } else {
            log("init source types finished with source types : ${sourceTypes.joinToString { it.name }}")
            finished()
        }
    }

    /**
     * Steps equal to one already queued are dropped, so queuing a step twice runs it once.
     */
    fun addStep(step: FlowStep) {
        if (!steps.contains(step)) {
            log("adding step ${step.getStepName()}")
            steps.add(step)
        }
    }

    /**
     * Refills statuses with NOT_INITIALIZED/NO_CAUSE for every SourceType; the !! lookups
     * elsewhere depend on this. It does not cancel the timer.
     */
    @Synchronized
    fun reset() {
        finished = false
        sourceTypes.clear()
        statuses.clear()
        steps.clear()
        SourceType.values().forEach { sourceType ->
            statuses[sourceType] = StatusAndCause(EligibilityStatus.NOT_INITIALIZED, EntryPointCallback.NO_CAUSE)
        }
    }


    /**
     * Clearing finished lets a flow that has already ended run again; the timer starts before the
     * first step does.
     */
    fun execute(parameters: AbstractEntryPoint) {
        log("execute with steps $steps")
        finished = false
        firstStep = true
        timeOut = parameters.timeOut
        restartTimeOut(parameters.timeOut)
        startNextStep()
    }

    abstract fun onEnded(status: Map<SourceType, StatusReport>)
    abstract fun onInProgress(status: Map<SourceType, StatusAndCause>)

    abstract fun onFatalError(failure: EntryPoint, cause: EntryPointCallback)


    abstract val errorStatuses: Array<EligibilityStatus>

    abstract fun resolveExceptionStatus(sourceType: SourceType): EligibilityStatus

    /**
     * Overwrites only sources whose status is not yet initialized, then advances the queue.
     */
    fun applyStatusToAll(status: EligibilityStatus, cause: EntryPointCallback) {
        synchronized(this) {
            SourceType.values().forEach {
                if (!statuses[it]!!.status.isInitialized()) {
                    statuses[it]!!.status = status
                    statuses[it]!!.cause = cause
                }
            }
        }
        startNextStep()
    }

    /**
     * Each update restarts the timer, so steady progress keeps the flow from timing out. It
     * reports progress but does not advance the queue.
     */
    fun updateStatus(sourceType: SourceType, status: EligibilityStatus) {
        restartTimeOut(timeOut)
        synchronized(this) {
            if (statuses.keys.contains(sourceType)) {
                statuses[sourceType]!!.status = status
            }
        }
        sendInProgressCallback(statuses)
    }

    /**
     * Like applyStatusToAll, but keeps the existing causes and only reports progress instead of
     * advancing.
     */
    fun setStatusForAll(status: EligibilityStatus) {
        synchronized(this) {
            SourceType.values().forEach {
                if (!statuses[it]!!.status.isInitialized()) {
                    statuses[it]!!.status = status
                }
            }
        }
        sendInProgressCallback(statuses)
    }

    /**
     * An error status is replaced by resolveExceptionStatus and the source stays out of
     * sourceTypes. The passed StatusAndCause object is changed in place.
     */
    fun pushInitResult(status: StatusAndCause, sourceType: SourceType) {
        log("pushInitResult : $status for $sourceType")
        if (errorStatuses.contains(status.status)) {
            log("flowService has exception on status : " + status.status.name)
            status.status = resolveExceptionStatus(sourceType)
            log("result sourceType : ${sourceType.name} status : ${status.status.name}")
        } else {
            sourceTypes.add(sourceType)
        }
        PreferenceStore.storeValueInDb(sourceType.name, "CARD_STATUS_INSTALLATION", status.status)
        // For example, INITIALIZED_HCE also stores ELIGIBLE as the source's eligibility. Other
        // statuses leave any previously stored eligibility unchanged.
        if (arrayOf(
                EligibilityStatus.INITIALIZED_ESE,
                EligibilityStatus.INITIALIZED_UICC,
                EligibilityStatus.INITIALIZED_HCE,
                EligibilityStatus.INITIALIZED_MULTI_INSTANCES,
                EligibilityStatus.INITIALIZED_EXTERNAL_CARD
            ).contains(status.status)
        ) {
            PreferenceStore.storeValueInDb(sourceType.name, "CARD_STATUS_ELIGIBLITY", EligibilityStatus.ELIGIBLE)
        }
        // Writes into the entry created by reset(); without it, the !! throws.
        statuses[sourceType]!!.status = status.status
        statuses[sourceType]!!.cause = status.cause
    }


    /**
     * Only the first terminal path reaches onEnded. Each report entry pairs the stored eligibility
     * (defaulting to NOT_ELIGIBLE) with the current status and cause.
     */
    fun sendEndedCallback(status: Map<SourceType, StatusAndCause>) {
        log("in sendEndedCallback")
        if (finishIfNotFinished()) {
            log("send Ended Callback : ${status.entries.map { "sourceType : ${it.key.name},status : ${it.value.status.name},cause : ${it.value.cause.name}" }}")
            markFinished()
            val report = status.map {
                (it.key to StatusReport(
                    PreferenceStore.getObjectInDb(it.key.name, "CARD_STATUS_ELIGIBLITY", EligibilityStatus::class.java, EligibilityStatus.NOT_ELIGIBLE),
                    it.value.status,
                    it.value.cause
                ))
            }.toMap(HashMap())
            onEnded(report)
        } else {
            log("but already finished")
        }

    }

    /**
     * Marks finished before notifying, so end, fatal and progress callbacks racing the timer are
     * dropped. reset() then clears all state; the flow stays finished.
     */
    fun onTimeOut() {
        log("in timeOut")
        if (finishIfNotFinished()) {
            log("send timeOut")
            markFinished()
            notifyTimeOut()
            // Holding the lock across both calls keeps other synchronized methods from seeing
            // finished as false between reset and markFinished.
            synchronized(this) {
                reset()
                markFinished()
            }
        } else {
            log("but already finished")
        }

    }

    /**
     * Uses the same test-and-set as the other terminal paths, so a fatal error after an end or a
     * timeout is only logged.
     */
    fun sendFatalError(failure: EntryPoint, cause: EntryPointCallback = EntryPointCallback.NO_CAUSE) {
        log("in sendFatalError")
        if (finishIfNotFinished()) {
            log("send fatal error : ${failure.name}")
            markFinished()
            onFatalError(failure, cause)
        } else {
            log("but already finished")
        }
    }

    /**
     * Does not claim finished, so it can run any number of times before the flow ends.
     */
    fun sendInProgressCallback(status: Map<SourceType, StatusAndCause>) {
        log("in sendInProgressCallback")
        if (!isFinished()) {
            log("send In Progress Callback : ${status.entries.map { "sourceType : ${it.key.name},status : ${it.value.status.name},cause : ${it.value.cause.name}" }}")
            onInProgress(status)
        } else {
            log("but already finished")
        }
    }

    @Synchronized
    fun markFinished() {
        finished = true
    }

    @Synchronized
    fun isFinished(): Boolean = finished

    /**
     * Atomic test-and-set: the first caller gets true and every later caller gets false until
     * execute() or reset() clears the flag.
     */
    @Synchronized
    private fun finishIfNotFinished(): Boolean {
        if (finished) return false
        finished = true
        return true
    }

    /**
     * Denied steps are discarded. If the first candidate is denied, a fatal error ends the flow,
     * and later polled steps are then dropped without running. For example, with queue [A, B] and
     * A denied, B is polled but never run.
     */
    fun startNextStep() {
        log("start next step, actual queue : $steps")
        // Skip queued steps that are not allowed until an allowed one is found or the queue is empty
        var next: FlowStep?
        do {
            next = if (!steps.isEmpty()) synchronized(this) { steps.poll() } else null
        } while (next != null && !isNextStepAllowed(next, firstStep))
        if (next != null) {
            if (!isFinished()) {
                next.setFinished(false)
                // Cleared before runStep, so any queue advance triggered while the step runs
                // treats later denials as non-fatal.
                firstStep = false
                next.runStep()
            } else {
                log("service already finished")
            }
        } else {
            // An empty queue with the flow still open ends it with the current statuses.
            if (!isFinished()) {
                log("no more steps and NOT finished")
                sendEndedCallback(statuses)
            } else {
                log("no more steps and already finished")
            }
        }
    }

    /**
     * Returns true at the first supported source that passes. For example, a step that supports
     * SIM and HCE, with SIM denied and HCE allowed, is allowed.
     */
    fun isNextStepAllowed(step: FlowStep, firstStep: Boolean): Boolean {
        log("ask if next step ${step::class.java.name} is allowed")
        SourceType.values().forEach { sourceType ->
            if (step.supports(sourceType)) {
                if (isStepAllowedFor(sourceType, step)) {
                    log("next step ${step::class.java.name} is allowed")
                    return true
                }
            }
        }
        if (firstStep)
            sendFatalError(EntryPoint.UNAUTHORIZED_OPERATION)
        log("next step ${step::class.java.name} is denied")
        return false
    }

    /**
     * Passes the source's current status to the subclass isAllowed rule.
     */
    fun isStepAllowedFor(sourceType: SourceType, step: FlowStep): Boolean {
        val status = statuses[sourceType]!!.status
        log("ask if next step ${step::class.java.name} is allowed for sourceType ${sourceType.name} with status ${status.name}")
        val allowed = statuses.containsKey(sourceType) && isAllowed(status, sourceType, step)
        if (allowed) {
            log("next step ${step::class.java.name} is allowed for sourceType ${sourceType.name} with status ${status.name}")
        } else {
            log("next step ${step::class.java.name} is denied for sourceType ${sourceType.name} with status ${status.name}")
        }
        return allowed
    }

    abstract fun isAllowed(
        status: EligibilityStatus,
        sourceType: SourceType,
        step: FlowStep
    ): Boolean

    /**
     * Prefixed to every message sent through log.
     */
    abstract fun getLogTag(): String

    fun log(message: String) {
        EventReporter.logMessage("${getLogTag()} : $message")
    }
}
