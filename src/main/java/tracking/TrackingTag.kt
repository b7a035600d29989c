package tracking

/**
 * Tags of the NL space's clicks and screens, sent to the trackers as [value].
 */
enum class TrackingTag(val value: String) {
    NL_CLICK_PREFERENCES("nl_click_preferences"),
    NL_CLICK_BILLS("nl_click_bills"),
    NL_CLICK_PAYMENT_MEANS("nl_click_payment_means"),
    NL_CLICK_CONTRACT("nl_click_contract"),
    NL_SAV("nl_sav"),
    NL_CONTEST_BILL("nl_contest_bill"),
    NL_CONTEST_BILL_OK("nl_contest_bill_ok"),
    NL_CONTEST_BILL_KO("nl_contest_bill_ko"),
    NL_PREFERENCES("nl_preferences"),
}
