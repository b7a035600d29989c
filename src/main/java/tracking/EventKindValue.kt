package tracking

import app.tracking2.ValueSource

/**
 * The NL home's analytics names: its screen, the charges summary click and the alert clicks.
 */
enum class EventKindValue(override val value: String) : ValueSource {
    MY_ALTETRO_NL("my_altetro_nl"),
    NL_CLICK_CONSUMPTION_FOLLOW("nl_click_consumption_follow"),
    NL_CLICK_ALERT_PAYMENT_MEAN_INVALID("nl_click_alert_payment_mean_invalid"),
    NL_CLICK_ALERT_CONTRACT_DISTRIBUTION("nl_click_alert_contract_distribution"),
    NL_CLICK_ALERT_UNPAID("nl_click_alert_unpaid"),
}
