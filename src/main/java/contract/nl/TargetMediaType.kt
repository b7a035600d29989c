package contract.nl

/**
 * The media a subscription is loaded onto; sent to the server by name.
 */
enum class TargetMediaType {
    CARD,
    SMARTPHONE,
}
