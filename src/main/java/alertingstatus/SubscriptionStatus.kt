package alertingstatus

/**
 * Whether a line is still subscribed after a change of its alerting schedules.
 */
enum class SubscriptionStatus {
    None,
    Active,
}
