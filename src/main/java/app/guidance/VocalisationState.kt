/*
 * Pairs the vocalisation feature flag with a status; on is true only for status ON.
 */
package app.guidance

data class VocalisationState(
    val featureFlag: Boolean,
    val status: VocalisationStatus,
) {
    val on = status == VocalisationStatus.ON
}
