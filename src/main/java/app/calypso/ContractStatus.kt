package app.calypso

/** A card contract's status byte, as app.cardmap maps it from the SDK's contract status. */
enum class ContractStatus {
    ACTIVE,
    INVALIDATE,
    CANCELED,
    ERASABLE,
    RUF
}
