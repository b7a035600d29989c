package contract.nl

/**
 * Where a Navigo Liberte contract stands in its delivery to the card or phone.
 */
enum class DeliveryStatus {
    DELIVERED,
    PENDING_OPERATION,
    PENDING_REFUND,
    REFUND,
    UNKNOWN
}
