package com.calberio.instantbase.model.alerting

import app.subscriptions.Schedule

/**
 * One subscription of an alerting request body. Fields left null are not sent.
 */
data class AlertingRequestBodySubscription(
    val id: String? = null,
    val action: AlertingSubscription.Action? = null,
    val kind: AlertingSubscription.Kind? = null,
    val state: AlertingSubscription.State? = null,
    val schedules: List<Schedule>? = null,
)
