/*
 * Runs SDK initialisation as one shared object: initialise stores the caller's callback and
 * parameters, resets the base flow and starts a network check, and on success runInitialisation
 * registers the steps and calls the base execute under runWithTimeout. Results come back through
 * the overrides: isAllowed gates each step by source type and status, and onEnded, onFatalError
 * and notifyTimeOut report through the stored callback. onEnded also persists each source's status
 * and cause, which resolveExceptionStatus later reads back.
 */
package app.flow2

import android.os.IInterface
import android.os.RemoteException
import app.soltanex.ExternalCardInstallation
import app.soltanex.HceInstallationFlow
import app.soltanex.SeInstallation
import app.cardreader.CardReaderFactory
import app.prefs.PreferenceStore
import app.sdkutils.EventReporter
import app.zalrirex.EseInitFlow
import app.zalrirex.HceInitializer
import app.zalrirex.UiccInitFlow
import app.cyririo.initialisation.InitialisationCallback
import app.uicc.UicciInstallationFlow
import app.uicc2.ExternalCardEligibility
import app.uicc2.HceEligibility
import com.cysafen.sdk.ugap.common.entrypoint.AbstractEntryPoint
import com.cysafen.sdk.ugap.common.entrypoint.EntryPoint
import com.cysafen.sdk.ugap.common.entrypoint.EntryPointCallback
import com.cysafen.sdk.ugap.common.entrypoint.EntryPointParams
import com.cysafen.sdk.ugap.common.entrypoint.InitStatus
import com.cysafen.sdk.ugap.common.entrypoint.SourceType
import com.cysafen.sdk.ugap.common.entrypoint.StatusAndCause
import com.cysafen.sdk.ugap.common.entrypoint.StatusReport
import com.cysafen.sdk.ugap.initialisation.params.InitialisationParameters
import flow.service.AbstractFlowService
import login.LoginPresenter
import paymentsource.CardSourceFactory
import paymentsource.PaymentSourceFactory
import sdk.startup.FlowStep
import sdk.startup.NetworkCheck

object InitialiseSdkFlow : AbstractFlowService() {

    private var flowName = "FlowInitialiseSdk"

    override fun getLogTag() = flowName

    /**
     * Both are set only in initialise, so an override that reads them before any initialise call
     * throws UninitializedPropertyAccessException; on this object they keep the last caller's
     * values.
     */
    lateinit var initialisationCallback: InitialisationCallback
    lateinit var initialisationParameters: InitialisationParameters

    override fun getErrorStatuses(): Array<InitStatus> {
        return arrayOf(InitStatus.INITIALIZED_UICC,
                InitStatus.INITIALIZED_ESE,
                InitStatus.INITIALIZED_MULTI_INSTANCES,
                InitStatus.INITIALIZED_EXTERNAL_CARD)
    }

    private fun launchInitialisation(entryPoint: AbstractEntryPoint) {

        runWithTimeout {
            runInitialisation(entryPoint)
        }
    }

    private fun runInitialisation(entryPoint: AbstractEntryPoint) {

        // Steps are added in this order: the card-reader step (external card only), one install
        // step per source type, then one card step per source type, and only then execute.
        registerExternalCardReader()

        // Resets the recorded install source type to UNKNOWN, so onEnded reads UNKNOWN unless the
        // same key is written again during this run.
        PreferenceStore.storeValueInDb(keyPrefix = "SDK", subKey = "SOURCETYPE_INSTALL", value = EntryPointParams.UNKNOWN)

        registerInstallSteps()
        registerActivationSteps()

        super.execute(entryPoint)
    }

    // NetworkCheck callback
    private fun reportFailure(callback: IInterface, value :EntryPoint) {
        (callback as InitialisationCallback).notifyError(value, EntryPointCallback.NO_CAUSE)
    }

    /**
     * On timeout the caller gets only onFinish, with no status or error.
     */
    override fun notifyTimeOut() {

        initialisationCallback.onFinish()
    }

    private fun registerInstallSteps() {

        for (sourceType in getSourceTypes()) {
            addStep(PaymentSourceFactory.createSource(sourceType, this))
        }
    }

    private fun registerActivationSteps() {

        for (sourceType in getSourceTypes()) {
            addStep(CardSourceFactory.createSource(sourceType, this))
        }
    }

    private fun registerExternalCardReader() {
        if (getSourceTypes().contains(SourceType.EXTERNAL_CARD)) {
            // the external card source needs a card reader step
            addStep(CardReaderFactory.createReader(SourceType.EXTERNAL_CARD, this))
        }
    }

    @Throws(RemoteException::class)
    fun initialise(entryPoint: AbstractEntryPoint, callback: IInterface) {

        EventReporter.logMessage("FlowInitialiseSdk start")

        // Either cast throws ClassCastException on another type, before onStart is sent; every
        // later callback goes through these fields.
        initialisationCallback = callback as InitialisationCallback
        initialisationParameters = entryPoint as InitialisationParameters

        initialisationCallback.onStart()

        super.reset()

        // Steps are registered only after the check succeeds; on failure the callback gets
        // notifyError with the EntryPoint the check passes and NO_CAUSE.
        NetworkCheck(success = {launchInitialisation(entryPoint)}, failure = {reportFailure(callback, it)})
    }

    @SuppressWarnings("unchecked")
    override fun onEnded(status: Map<SourceType, StatusReport>) {

        val sourceTypeUsed = PreferenceStore.getObjectInDb(keyPrefix = "SDK",
                subKey = "SOURCETYPE_INSTALL",
                clazz = EntryPointParams::class.java,
                default = EntryPointParams.UNKNOWN)

        // The callback receives a sorted copy ordered by source type name, so entries for SIM and
        // ESE arrive as ESE then SIM; reporting happens before the values are persisted below.
        initialisationCallback.notifyStatus(sourceTypeUsed, status.toSortedMap(ChainedStatusComparator(StatusNameComparator())))

        // Status and cause are stored under each source's name as key prefix, the keys
        // resolveExceptionStatus reads from.
        for (entry : Map.Entry<SourceType, StatusReport> in status) {

            val source = entry.key
            val reason = entry.value

            PreferenceStore.storeValueInDb(keyPrefix = source.name, subKey = "CARD_STATUS_INSTALLATION", value = reason.status)
            PreferenceStore.storeValueInDb(keyPrefix = source.name, subKey = "CARD_STATUS_CAUSE", value = reason.cause)
        }
    }

    override fun onFatalError(failure: EntryPoint, cause: EntryPointCallback) {

        initialisationCallback.notifyError(failure, cause)
    }

    override fun onInProgress(status: Map<SourceType, StatusAndCause>) {
        // Do nothing
    }

    override fun resolveExceptionStatus(sourceType: SourceType): InitStatus {

        // Returns the installation status onEnded last stored for this source, or NOT_INITIALIZED
        // if none was stored yet.
        return PreferenceStore.getObjectInDb(keyPrefix = sourceType.name, subKey = "CARD_STATUS_INSTALLATION", clazz = InitStatus::class.java, default = InitStatus.NOT_INITIALIZED)
    }

    private class StatusNameComparator : Comparator<SourceType> {

        override fun compare(p1: SourceType, p2: SourceType): Int {

            return compareValues(p1.name, p2.name)
        }
    }

    /**
     * Uses the given comparator first and the types' natural order only on a tie, so two distinct
     * types with equal names are not merged into one key by toSortedMap.
     */
    private class ChainedStatusComparator(private val comparator: Comparator<SourceType>) : Comparator<SourceType> {

        override fun compare(p1: SourceType, p2: SourceType): Int {

            val primaryResult = comparator.compare(p1, p2)

            if (primaryResult != 0) {
                return primaryResult
            }

            return compareValues(p1, p2)
        }
    }

    /**
     * Matches the step's exact class (subclasses never match): LoginPresenter is always allowed,
     * SIM and ESE setup steps need ELIGIBLE or NOT_INITIALIZED, external card installation needs
     * ELIGIBLE, HceEligibility and HceInitializer are always allowed, and HCE installation needs
     * HCE_CARD_NOT_FOUND or NOT_INITIALIZED.
     */
    override fun isAllowed(status: InitStatus, sourceType: SourceType, step: FlowStep): Boolean {

        val stepClass = step.javaClass

        when {
            sourceType === SourceType.SIM -> {
                when {
                    stepClass == LoginPresenter::class.java -> {
                        return true
                    }
                    stepClass === UicciInstallationFlow::class.java ||
                    stepClass === UiccInitFlow::class.java -> return status == InitStatus.ELIGIBLE || status == InitStatus.NOT_INITIALIZED
                    else -> return false
                }
            }
            sourceType === SourceType.EXTERNAL_CARD -> {
                when {
                    stepClass == LoginPresenter::class.java || stepClass == ExternalCardEligibility::class.java -> return true
                    stepClass === ExternalCardEligibility::class.java || stepClass === ExternalCardInstallation::class.java -> return status == InitStatus.ELIGIBLE
                    else -> return false
                }
            }
            sourceType === SourceType.ESE -> {
                when {
                    stepClass == LoginPresenter::class.java -> {
                        return true
                    }
                    stepClass === SeInstallation::class.java ||
                    stepClass === EseInitFlow::class.java -> return status == InitStatus.ELIGIBLE || status == InitStatus.NOT_INITIALIZED
                    else -> return false
                }
            }
            sourceType === SourceType.HCE -> {
                when {
                    stepClass == LoginPresenter::class.java ||
                    stepClass === HceEligibility::class.java ||
                    stepClass === HceInitializer::class.java -> {
                        return true
                    }
                    stepClass === HceInstallationFlow::class.java -> return status == InitStatus.HCE_CARD_NOT_FOUND || status == InitStatus.NOT_INITIALIZED
                    else -> return false
                }
            }
        }
        // Reached only for source types with no branch above, whose steps are never allowed.
        return false
    }
}
