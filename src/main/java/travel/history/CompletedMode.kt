package travel.history

/**
 * How complete a travel record is.
 */
enum class CompletedMode {
    COMPLETE,
    COMPLETED,
    COMPLETED_PLUS,
    INCOMPLETE,
    INCOMPLETE_TS,
    RECONSTITUED
}
