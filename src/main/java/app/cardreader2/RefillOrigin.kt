package app.cardreader2

/**
 * Why the card reader screen was opened; passed by name under "intent-action-mode" and read back
 * with valueOf.
 */
enum class RefillOrigin {
    ATTEMPT_PENDING,
    DEMAT_NA_TRANSFER_CHECK_ELIBILITY,
    DEMAT_NA_TRANSFER_CHECK_PASS,
    DEMAT_NA_TRANSFER_DEACTIVATE_PASS,
    DYS_RCE,
    LOAD_OFFERS,
    NL_SUBSCRIPTION,
    NL_SUBSCRIPTION_LOAD_OPERATION,
    OBBEZA_PURCHASE,
    READ_CONTENT,
    READ_TAG,
    REFILL,
    REMAT_NA_CHECK_PASS,
    REMAT_NA_CHECK_PENDING,
    REMAT_NA_LOAD_CONTRACT,
    SAV_OTHER,
    SAV_REQUEST_INVOICE,
}
