/*
 * Holds the mutable status, cause and eligibility of one ticketing support and derives from them
 * the checks shared by every kind of support. Initialization, multi-instance, eligibility,
 * ineligibility and expiry are left to the subclasses. The values arrive through the constructor
 * and are replaced only by update, so every getter and check reads the latest triple.
 */
package com.`is`.android.billetique.nfc.models.supports

import android.os.Build

import com.`is`.android.billetique.nfc.models.status.CauseCode
import com.`is`.android.billetique.nfc.models.status.StatusCode

/**
 * The main container for ticketing supports.
 */
sealed class TicketingSupport(
    /**
     * Type of Support (external card, SIM, ESE, HCE or remote ESE)
     */
    val type: TicketingSupportType,
    private var initStatus: StatusCode,
    private var initCause: CauseCode,
    private var initEligibility: StatusCode
) : SupportState {

    /**
     * The current Support status
     */
    val status: StatusCode
        get() = initStatus

    /**
     * The current Support cause
     */
    val cause: CauseCode
        get() = initCause

    val eligibility: StatusCode
        get() = initEligibility

    /**
     * Joins the three names with underscores, e.g. INITIALIZED_HCE, HCE_EXPIRED and ELIGIBLE give
     * INITIALIZED_HCE_HCE_EXPIRED_ELIGIBLE.
     */
    val statusCode: String
        get() = "${status.name}_${cause.name}_${eligibility.name}"

    private var storedDeviceModel: String? = null

    /**
     * Returns the value last set, or Build.MODEL of the running device when none has been set.
     */
    var deviceModel: String
        set(name) {
            storedDeviceModel = name
        }
        get() = storedDeviceModel ?: Build.MODEL


    /**
     * Update the object with new availability behavior
     */
    fun update(status: StatusCode, cause: CauseCode, eligibility: StatusCode) {
        // Any combination is accepted without checks, and every derived query reflects it from the
        // next call on.
        initStatus = status
        initCause = cause
        initEligibility = eligibility
    }

    override fun requireMelrodexPlugin(): Boolean =
        cause == CauseCode.NFC_AGENT_NOT_INSTALLED

    override fun updateMelrodexPlugin(): Boolean =
        cause == CauseCode.NFC_AGENT_BAD_VERSION

    override fun requireWallet(): Boolean =
        cause == CauseCode.NO_WALLET

    override fun updateWallet(): Boolean =
        cause == CauseCode.WALLET_UPDATE_NEEDED

    override fun hasInstallationError(): Boolean {
        val inStatuses = listOf(
            StatusCode.INITIALIZATION_ERROR, StatusCode.NOT_ELIGIBLE, StatusCode.NO_SE_FOUND,

            ).contains(status)
        val inCauses = listOf(
            CauseCode.BLACK_LISTED, CauseCode.INCOMPATIBLE_SE, CauseCode.NOT_ELIGIBLE,
        ).contains(cause)
        // A missing wallet or missing NFC agent hides any installation error, e.g. status
        // INITIALIZATION_ERROR with cause NO_WALLET returns false.
        return if (requireWallet() || requireMelrodexPlugin()) {
            false
        } else {
            inStatuses || inCauses
        }
    }

    override fun isProhibited(): Boolean =
        listOf(CauseCode.ANDROID_VERSION).contains(cause)

    /**
     * UNSUPPORTED_OPEN_MOBILE_API counts as blacklisted here, while the subclasses' ineligibility
     * checks look only at BLACK_LISTED.
     */
    override fun isBlackListed(): Boolean =
        listOf(CauseCode.BLACK_LISTED, CauseCode.UNSUPPORTED_OPEN_MOBILE_API).contains(cause)

}
