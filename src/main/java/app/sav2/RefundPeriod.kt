package app.sav2

/**
 * The period of the pass a refund request is about, sent as the user's choice ([value]).
 */
enum class RefundPeriod(val value: String) {
    MONTH("MONTH"),
    WEEK("WEEK")
}
