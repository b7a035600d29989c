package app.nlp

/**
 * Data class with the mode preferences for the nlp plan request.
 * @param availableModes is a list with the user mode choice.
 * @param excludedModes is the list of the user modes to exclude
 */
data class NlpModePreference(
    val availableModes: List<TransportMode>,
    val excludedModes: List<TransportMode>
)
