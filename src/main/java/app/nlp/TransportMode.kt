package app.nlp

/**
 * Public transport modes the assistant can include in or exclude from a trip request.
 */
enum class TransportMode {
    TRAIN_RAPIDTRANSIT,
    METRO,
    TRAM,
    BUS;

    companion object {
        /** Modes available when the request names none: all of them. */
        fun defaults(): List<TransportMode> = entries.toList()
    }
}
