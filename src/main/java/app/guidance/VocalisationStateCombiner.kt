/*
 * Derives the vocalisation state from the user's setting, the accessibility flag and a feature
 * flag read from the saved state handle. As a side effect, it then announces the current step when
 * vocalisation is on, or stops text-to-speech otherwise.
 */
package app.guidance

import androidx.lifecycle.SavedStateHandle

class VocalisationStateCombiner(
    private val handle: SavedStateHandle,
    private val viewModel: IdfmGuidanceWalkingViewModel,
) {
    operator fun invoke(
        vocalisation: Boolean,
        isA11yEnabled: Boolean,
    ): VocalisationState {
        // A missing key counts as false, which rules out status ON.
        val isA11yVocalisationEnabledBuzz = handle.get<Boolean>("intent-vocalisation-feature-flag")
            ?: false
        return VocalisationState(
            featureFlag = isA11yVocalisationEnabledBuzz,
            status = when {
                // Accessibility takes precedence: with the flag, vocalisation and accessibility
                // all true, the status is DISABLED, and speech is stopped.
                isA11yEnabled -> VocalisationStatus.DISABLED
                isA11yVocalisationEnabledBuzz && vocalisation -> VocalisationStatus.ON
                else -> VocalisationStatus.OFF
            },
        ).apply {
            if (on) {
                (viewModel.guidanceState.value as? GuidanceUiState.Data)
                    ?.run { viewModel.callAnnounceStep(guidanceData) }
            } else {
                viewModel.textToSpeech.stop()
            }
        }
    }
}
