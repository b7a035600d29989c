package lanlalin.analytics

/**
 * The analytics names of the subscription screens' events (the category and the click of the
 * dematerialised subscription's start).
 */
enum class SubscriptionEvents(val value: String) {
    SOUSCRIPTION_NL("souscription_nl"),
    NL_CLICK_DL_PAYMENT_MEAN("nl_click_dl_payment_mean"),
}
