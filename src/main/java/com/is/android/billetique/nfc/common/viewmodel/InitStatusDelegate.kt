/*
 * Contract for tracking NFC ticketing support state: the last Tag, SDK readiness as LiveData, init
 * statuses per support, the chosen support type and route, and many eligibility and requirement
 * checks. Callers feed state through saveTag, retainState, retainStatuses and saveRemoteEseStatus.
 * They pick a support with select or the selectDemat, selectRemoteEse and selectEc shortcuts, then
 * query the is, should and require methods. The active support type is stored and read through
 * suspending calls, unlike the rest.
 */
package com.`is`.android.billetique.nfc.common.viewmodel

import android.nfc.Tag
import androidx.lifecycle.LiveData
import com.`is`.android.billetique.nfc.dal.models.status.SupportInitStatus
import com.`is`.android.billetique.nfc.models.errors.TicketingError
import com.`is`.android.billetique.nfc.models.routes.TicketingRoute
import com.`is`.android.billetique.nfc.models.supports.TicketingSupport
import com.`is`.android.billetique.nfc.models.supports.TicketingSupportType

/**
 * eseSupport, hceSupport, ecSupport, simSupport, remoteEseSupport and selectedSupport are always
 * non-null, while the last tag may be null.
 */
interface InitStatusDelegate {
    fun getLastTag(): Tag?
    fun saveTag(tag: Tag)
    fun resetTag()
    fun saveRemoteEseStatus(status: SupportInitStatus)
    /**
     * The state's ready flag is true only for AVAILABLE; NO_NETWORK, INITIALIZING and UNAVAILABLE
     * all carry false.
     */
    fun retainState(state: SDKState)
    fun retainStatuses(supports: List<SupportInitStatus>)
    fun select(supportType: TicketingSupportType)
    fun setRoute(route: TicketingRoute)

    fun getDeviceModel(): String

    val eseSupport: TicketingSupport
    val hceSupport: TicketingSupport

    /**
     * Suspending, so callers must be inside a coroutine.
     */
    suspend fun setActiveSupport(supportType: TicketingSupportType)
    /**
     * Nullable result: callers must handle the case of no active support type.
     */
    suspend fun getActiveSupport(): TicketingSupportType?

    fun findInitialized(): TicketingSupportType?
    fun canInstallWallet(): Boolean
    fun requestInit()

    fun hasInitializedSupport(): Boolean
    fun getInitializedSupports(): List<TicketingSupportType>
    fun getEligibleSupports(): List<TicketingSupportType>

    /**
     * Observers can read ready on each emitted SDKState rather than matching every enum value.
     */
    val sdkState: LiveData<SDKState>

    val selectedSupport: TicketingSupport

    fun isEligibleHce(): Boolean
    fun isEligibleSe(): Boolean
    fun isEligibleForDemat(): Boolean
    fun isEligibleForMultipleDemat(): Boolean
    fun isDemat(): Boolean
    fun isEC(): Boolean
    fun isUICC(): Boolean
    fun isInitialized(): Boolean
    fun isMultiInitialized(): Boolean
    fun isExpired(): Boolean
    fun isProhibited(): Boolean
    fun isBlackListed(): Boolean
    fun isIneligible(): Boolean
    fun requireAgent(): Boolean
    fun requireMultiAgents(): Boolean
    fun requireWallet(): Boolean
    fun shouldUpdateAgent(): Boolean
    fun shouldRetry(): Boolean
    fun shouldUpdateApp(): Boolean
    fun shouldUpdateWallet(): Boolean

    /**
     * Nullable, unlike supportName and currentRoute, so callers must handle a missing target.
     */
    val supportTarget: String?
    val currentRoute: TicketingRoute
    val supportName: String

    fun shouldInstallMelrodexPluging(): Boolean
    val remoteEseSupport: TicketingSupport
    /**
     * Exposed as a property, while initError is a function; both yield a TicketingError.
     */
    val firstEligibleSupportError: TicketingError
    fun initError(): TicketingError
    fun isSE(): Boolean
    fun hasRequestInit(): Boolean
    fun isRemoteEse(): Boolean
    fun isEcSelected(): Boolean
    /**
     * Takes a flag rather than a support type; the value is read back through isEcSelected.
     */
    fun setEcSelected(ecType: Boolean)
    fun shouldInitOnboarding(): Boolean
    fun isWatchSelected(): Boolean
    fun hasSelectedSupport(): Boolean
    fun hasInstallError(): Boolean
    val ecSupport: TicketingSupport
    val simSupport: TicketingSupport
    fun selectDemat()
    fun selectRemoteEse()
    fun selectEc()
}
