/*
 * Enumerates the states a support can report: eligibility, progress, which card or secure element
 * got initialized, and error or unavailable conditions. The supports compare both their status and
 * their eligibility fields against these values.
 */
package com.`is`.android.billetique.nfc.models.status

// Status codes
enum class StatusCode {
    ELIGIBLE,
    IN_PROGRESS,
    RETRY_IN_PROGRESS,
    INITIALIZED_UICC,
    INITIALIZED_ESE,
    INITIALIZED_MULTI_INSTANCES,
    INITIALIZED_REMOTE_ESE,
    INITIALIZED_EXTERNAL_CARD,
    INITIALIZED_HCE,
    NO_SE_FOUND,
    DELETE_CARD_ERROR,
    INITIALIZATION_ERROR,
    NOT_INITIALIZED,
    SDK_NOT_INITIALIZED,
    NFC_AGENT_NOT_BOUND,
    NOT_ELIGIBLE,
    HCE_CARD_NOT_FOUND
}
