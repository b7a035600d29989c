package ticket.items

/**
 * Whether the watch is linked to the account, as the devices tab shows it: not found when no watch
 * is connected, not initialised when the session is not registered.
 */
enum class WatchLinkState {
    NOT_FOUND, NOT_INIT, NOT_LINKED, LINKED
}
