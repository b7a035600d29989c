package app.journey5

/** Whether the user's subscription covers a pricing's fare ("fareSubscriptionCoverage"). */
enum class FareSubscriptionCoverage {
    YES,
}
