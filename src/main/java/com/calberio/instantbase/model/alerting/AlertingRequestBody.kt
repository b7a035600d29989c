package com.calberio.instantbase.model.alerting

/**
 * Body of the alerting subscriber requests: the subscriber's push token and its subscriptions.
 */
data class AlertingRequestBody(
    val token: String? = null,
    val subscriptions: List<AlertingRequestBodySubscription>? = null,
)
