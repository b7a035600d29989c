package app.incompletejourneys

import app.journey6.TransportMode
import java.util.Date
import travel.history.ValidationType

/**
 * What is known of an incomplete journey (matched to its journey by reference): the validation
 * that was seen and the date until which the journey can still be completed.
 */
data class IncompleteJourneysInfo(
    val reference: String,
    val isCompletable: Boolean,
    val knownTransportMode: TransportMode?,
    val knownValidationType: ValidationType?,
    val knownValidationLocalisationId: String?,
    val knownValidationLocalisationLabel: String?,
    val knownValidationDate: Date?,
    val completionLimitDate: Date?
)
