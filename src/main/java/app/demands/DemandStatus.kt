package app.demands

/**
 * Where an after-sales demand stands: still handled (new, in progress, waiting for the customer)
 * or closed (treated, refused, abandoned, redirected).
 */
enum class DemandStatus {
    NEW,
    IN_PROGRESS,
    WAITING_CUSTOMER,
    CLOSED_TREATED,
    CLOSED_REFUSED,
    CLOSED_ABANDONED,
    REDIRECTED
}
