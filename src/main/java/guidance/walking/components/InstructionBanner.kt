package guidance.walking.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.guidance.GuidanceUiState
import app.guidance.dataOrNull
import app.guidance2.GuidanceWalkingStep
import g1.b_2
import p1.g3_2
import w3.d_2

@Composable
fun InstructionBanner(
    state: GuidanceUiState,
    modifier: Modifier = Modifier,
    stepDirectionPainter: @Composable (GuidanceWalkingStep) -> d_2,
    stepDirectionPadding: @Composable (GuidanceWalkingStep) -> g3_2,
    onClick: () -> Unit,
) {
    // Content is keyed by step index, so the banner animates only when the step changes.
    val stepIdx = { it: GuidanceUiState -> stepIdxOrNone(it) }
    // States without data, or with no current step, render nothing inside the animated content.
    b_2.b(
        state,
        targetStateToKey = stepIdx,
        label = "InstructionBannerAnim",
        content = { targetState ->
            val gUiState = targetState.dataOrNull ?: return@b
            val currentStep = gUiState.currentStep ?: return@b
            val destText = gUiState.arrivalName
            val stepIdx = gUiState.currentlyAtStep
            val isLastStep = stepIdx == gUiState.steps.lastIndex
            MainBanner(
                currentStep,
                isLastStep,
                destText,
                stepDirectionPainter,
                stepDirectionPadding,
                modifier = modifier,
            )
        }
    )
}

/**
 * -1 is never a valid step index, so all states without data share one key.
 */
private fun stepIdxOrNone(state: GuidanceUiState): Int =
    state.dataOrNull?.currentlyAtStep ?: -1
