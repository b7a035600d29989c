package tracking

/**
 * The clicks of the consumption-alert switch on the NL preferences screen.
 */
enum class NlClickEvent(val value: String) {
    NL_CLICK_ENABLE_ALERT("nl_click_enable_alert"),
    NL_CLICK_DISABLE_ALERT("nl_click_disable_alert"),
}
