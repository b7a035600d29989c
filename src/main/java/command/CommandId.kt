package command

/**
 * The ticketing SDK commands. The name is what the logs show ("UGAP-SDK-" + name), and each
 * command's timeout comes from app.ticketing.intervals.
 */
enum class CommandId {
    SETUP,
    SET_NOTIFICATION_LISTENER,
    CONFIG,
    INITIALIZE,
    STATUS,
    SYNC_HCE,
    OFFERS,
    PENDING,
    WRITE_OFFER,
    REFUND,
    REFUNDABLE_PRODUCTS,
    DUMP,
    SAV,
    READ_UICC_CARD,
    READ_UICC_KEY_INFO,
    READ_EXTERNAL_CARD,
    LOAD_CONTRACTS,
    GET_CONTRACT_DESCRIPTION,
    GET_FIELD_TRANSLATION,
    SET_ACTIVE_APPLET,
    ATTACH_CONTRACT,
    CHECK_NL_ELIGIBILITY,
}
