package tracking

/**
 * The NL subscription events: contract cancellation outcome, payment mean and personal information steps, the
 * home widget's click.
 */
enum class NlTrackingEvent(val value: String) {
    NL_CANCELLATION_OK("nl_cancellation_ok"),
    NL_CANCELLATION_KO("nl_cancellation_ko"),
    NL_CLICK_DL_PAYMENT_MEAN("nl_click_dl_payment_mean"),
    INFORMATION_PERSONNELLES_SOUSCRIPTION_NL("information_personnelles_souscription_nl"),
    NL_CLICK_WIDGET("nl_click_widget"),
}
