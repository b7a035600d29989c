package analytics2

/** The card of an action's sheet that the tracking events tell apart. */
enum class CardId {
    INFO,
    MORE_INFORMATION,
    SUBSCRIPTION,
    NORNETOR,
    TOD_BOOK,
    TOD_CALL,
    CONTACT_US,
    FAQ,
    RIDESHARING_APP
}
