package com.calberio.instantbase.model.alerting

/**
 * Values of an alerting subscription as the alerting subscriber endpoints read them.
 */
object AlertingSubscription {
    enum class Action { ENABLE, DISABLE }

    enum class Kind { LINE }

    enum class State { ENABLED }
}
