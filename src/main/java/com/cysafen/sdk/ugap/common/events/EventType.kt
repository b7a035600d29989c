/*
 * Lists event types with readable labels; each constant acts as a CharSequence over its label, so
 * length and characters come from the label.
 */
package com.cysafen.sdk.ugap.common.events

/**
 * Delegation covers only CharSequence members, so toString still gives the enum name:
 * GET_AOM_DATA.length is 12 from "Get aom data", yet toString() returns "GET_AOM_DATA".
 */
enum class EventType(val value: String): CharSequence by value {

    GET_AOM_DATA("Get aom data"),
    CHECK_AOM_DATA("Check aom data"),
    LOGIN_SERVICE("Login Service"),
    CHECK_APP_CERTIF_VALID("CheckApplication Certificate Valid"),
    GET_PENDING_OP("Get Pending Ops"),
    INIT_SIM("Initialisation SIM"),
    INIT_EC("Initialisation EC"),
    INIT_HCE("Initialisation HCE"),
    ROOTED_DEVICE("Rooted device"),
    MISSING_PERMISSION("Missing permission"),
    ELI_SIM("Eligibilit\u00e9 SIM"),
    ELI_EC("Eligibilit\u00e9 EC"),
    ELI_HCE("Eligibilit\u00e9 HCE"),
    CONS_SIM("Consultation SIM"),
    CONS_ESE("Consultation eSE"),
    CONS_EC("Consultation EC"),
    CONS_HCE("Consultation HCE"),
    START_OPERATION("Start operation"),
    VALIDATE_OPERATION("Validate operation"),
    DELIVER_OPERATION("Deliver operation"),
    BUILD_COMMERCIAL_OFFER("Build commercial offer"),
    RETRIEVE_REFUNDABLE_PRODUCTS("Retrieve Refundable products"),
    MELRODEX_BIND("Melrodex Bind"),
    MELRODEX_AUTHENTICATE("Melrodex Authenticate"),
    MELRODEX_CHECK_ELI("Melrodex Check Eligibility"),
    MELRODEX_NFC_INSTANCE_STATUS("Melrodex Get NFC Instance Status"),
    MELRODEX_DELETE("Melrodex Delete"),
    MELRODEX_INSTALL("Melrodex Install"),
    FIREBASE_MESSAGING("Firebase Messaging")

}
