package analytics

/**
 * Event names of the NL bills screen (BillsFragment): its two tabs and the downloads from them.
 * Each value is the constant's name in lower case.
 */
enum class AnalyticsEventName(val value: String) {
    NL_BILL("nl_bill"),
    NL_TRAVELS_REPORTS("nl_travels_reports"),
    NL_CLICK_DL_BILL("nl_click_dl_bill"),
    NL_CLICK_DL_TRAVEL_REPORTS("nl_click_dl_travel_reports"),
    CLICK_NL_CARD("click_nl_card"),
}
