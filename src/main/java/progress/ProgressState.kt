/*
 * Snapshot pairing the current progress step with whether progression should be shown.
 */
package progress

data class ProgressState(
    val progressStep: ProgressStep,
    val shouldDisplayProgression: Boolean
)
