/*
 * Holds the preference file name and the key strings used by the ticketing preference extension
 * functions.
 */
package com.`is`.android.billetique.nfc.common.extensions

object TicketingPrefererencesHelper {
    const val PREFFILE = "eticketing_nfc_pref"
    const val FIRSTPURCHASE = "user_first_purchase"
    const val NFCLAUNCH = "ticketing_nfc_launch"
    const val REQUEST_INIT = "ticketing_request_init"
    const val SDKVERSION = "ticketing_sdk_version"

    /**
     * Changing this key resets the onboarding flag for all users, as an absent key reads as false.
     */
    const val ETICKETING_HAS_SHOWN_ONBOARDING = "ticketing_onboarding_3.1.8"

    const val NOTIFICATION_ALERT_TICKETS = "notification_alert_tickets"
    const val NOTIFICATION_ALERT_EXPIRE_START = "notification_alert_expire_start"
    const val NOTIFICATION_ALERT_EXPIRE_END = "notification_alert_expire_end"

    /**
     * The deep-link helpers repeat these two values as literals, so both must change together.
     */
    const val INTENT_OFFER_DEEP_LINK = "INTENT_OFFER_DEEP_LINK"
    const val INTENT_DYNAMIC_DEEP_LINK = "INTENT_DYNAMIC_DEEP_LINK"
}
