package contract.nl

/**
 * Status of a Navigo Liberte subscription contract.
 */
enum class SubscriptionStatus {
    INITIALIZED,
    VALIDATED,
    ACTIVE,
    SUSPENDED,
    CANCELLED
}
