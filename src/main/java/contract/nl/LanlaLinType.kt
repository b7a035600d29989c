package contract.nl

/**
 * Support and data retention of a Navigo Liberte subscription.
 */
enum class LanlaLinType {
    CARD,
    SMARTPHONE,
    SHORT,
    LONG
}
