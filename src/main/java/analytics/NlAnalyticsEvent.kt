package analytics

/**
 * Event names of the NL lost or changed phone screen (fenvoto.SavFenvoToFragment): its display and the
 * request's success and failure. Each value is the constant's name in lower case.
 */
enum class NlAnalyticsEvent(val value: String) {
    NL_SAV_LOST("nl_sav_lost"),
    NL_SAV_LOST_OK("nl_sav_lost_ok"),
    NL_SAV_LOST_KO("nl_sav_lost_ko"),
}
