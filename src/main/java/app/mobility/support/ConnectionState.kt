package app.mobility.support

/** Whether a card (support) of the mobility account is in use. */
enum class ConnectionState {
    ACTIVE,
    INACTIVE,
}
