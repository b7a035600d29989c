package app.nlp

/**
 * Data class with the preferences for the nlp plan request.
 */
data class NlpRequestPreferences(
    val isAccessibleItinerary: Boolean = false,
    val modePreference: NlpModePreference =
        NlpModePreference(availableModes = TransportMode.defaults(), excludedModes = emptyList()),
    val avoidingPreference: NlpAvoidingPreference = NlpAvoidingPreference(),
)
