package card

/**
 * Whether the Navigo card is linked to the signed-in account (see resolveCardStatus).
 */
enum class CardLinkStatus {
    LINKED_CARD,
    NOT_LINKED_CARD,
    UNKNOWN_CARD
}
