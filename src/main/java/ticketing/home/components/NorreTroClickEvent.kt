package ticketing.home.components

/**
 * What the user clicked on the ticketing home screen; NorreTroFragment.handleAction acts on it.
 */
enum class NorreTroClickEvent {
    BUY_TICKET,
    CHANGE_SELECTED_SUPPORT,
    CHOOSE_VIRTUAL_CARD,
    EC,
    HIDE_HELP_USE_DEMAT,
    INCOMPATIBLE_MORE_INFO,
    INIT_SE,
    MIGRATE_HCE_TO_GOOGLE_WALLET,
    NL_PLUS,
    OTHER_SERVICES,
    RECONNECT_SUPPORT,
    RETRY_LOAD_CONTRACT,
    SAV,
    WATCH
}
