package alerting

import app.subscriptions.LineSubscription

/**
 * An alerting subscriber as the subscriber endpoints return it: its id and its line
 * subscriptions.
 */
data class AlertingSubscriberResponse(
    val id: String? = null,
    val subscriptions: List<LineSubscription> = emptyList(),
)
