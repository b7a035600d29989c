package fenvoto

/**
 * The two after-sales requests about the phone that holds the tickets: it was lost, or it is being
 * replaced by a new one.
 */
enum class FenvoToActionType {
    LOST_PHONE,
    CHANGE_PHONE
}
