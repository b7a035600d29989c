package app.preferences.contract

/** The ticketing alert settings a [PreferenceStore] keeps on or off. */
enum class PreferenceKey {
    TicketCounterLow,
    ShowLastValidation
}
