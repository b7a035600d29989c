package com.`is`.android.billetique.nfc.models.supports

/**
 * Describes the state of the given ticketing support.
 */
sealed interface SupportState {

    /**
     * Determine if Support is initialized.
     */
    fun isInitialized(): Boolean

    /**
     * TicketingSupport implements this as a cause of ANDROID_VERSION.
     */
    fun isProhibited(): Boolean

    fun isMultiInstances(): Boolean

    fun isEligible(): Boolean

    fun isExpired(): Boolean

    /**
     * Determine if Support have installation error.
     */
    fun hasInstallationError(): Boolean

    /**
     * Determine if Support is black listed.
     */
    fun isBlackListed(): Boolean

    /**
     * This is not the negation of isEligible, and both can be false. For example, eligibility
     * NOT_INITIALIZED with cause NO_CAUSE gives false for each.
     */
    fun isIneligible(): Boolean

    /**
     * Determine if Support requires the Melrodex plugin to be installed
     */
    fun requireMelrodexPlugin(): Boolean

    /**
     * Determine if Support requires the Melrodex plugin to be updated
     */
    fun updateMelrodexPlugin(): Boolean

    /**
     * Determine if Support requires a wallet
     */
    fun requireWallet(): Boolean

    /**
     * Determine if Support requires the wallet to be updated
     */
    fun updateWallet(): Boolean
}
