package app.alerts.model

/**
 * An alert shown in the user's ticketing space. The nested types tell in which lists an alert
 * appears: contract, termination, subscription (NL passes) or threshold (ongoing journeys).
 */
interface AlertItem {
    val id: String
    val category: AlertCategory
    val content: AlertContent

    interface ContractAlert : AlertItem

    /** Termination alerts may carry a level; it is null unless the alert sets one. */
    interface TerminationAlert : AlertItem, HasAlertLevel {
        override val alertLevel: AlertLevel?
            get() = null
    }

    interface SubscriptionAlert : AlertItem

    /** Threshold alerts are sorted by order. */
    interface ThresholdAlert : AlertItem {
        val order: Int
    }
}
