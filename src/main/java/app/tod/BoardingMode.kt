package app.tod

/**
 * Which on-demand transport points a line's points request asks for: where riders may be picked
 * up, where they may be dropped off, or both. [label] gives the value the server reads.
 */
enum class BoardingMode {
    PICKUP,
    DROPOFF,
    ALL,
}
