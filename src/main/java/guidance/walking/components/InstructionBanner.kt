/*
 * Shows the guidance banner, animating only when the current step index changes. It reads the
 * current step, arrival name and last-step flag from the loaded data and hands them to MainBanner,
 * along with the caller's painter, padding and click callbacks.
 */
package guidance.walking.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.guidance.GuidanceUiState
import app.guidance.dataOrNull
import app.guidance2.GuidanceWalkingStep
import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.graphics.painter.Painter

@Composable
fun InstructionBanner(
    state: GuidanceUiState,
    modifier: Modifier = Modifier,
    stepDirectionPainter: @Composable (GuidanceWalkingStep) -> Painter,
    stepDirectionPadding: @Composable (GuidanceWalkingStep) -> PaddingValues,
    onClick: () -> Unit,
) {
    // Used as contentKey, so states sharing a step index count as the same content and updates
    // within one step do not start a transition; states without data map to -1.
    val stepIdx = { it: GuidanceUiState -> stepIdxOrNone(it) }
    AnimatedContent(
        state,
        contentKey = stepIdx,
        label = "InstructionBannerAnim",
        content = { targetState ->
            val gUiState = targetState.dataOrNull ?: return@AnimatedContent
            val currentStep = gUiState.currentStep ?: return@AnimatedContent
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
                onClick = onClick,
            )
        }
    )
}

private fun stepIdxOrNone(state: GuidanceUiState): Int =
    state.dataOrNull?.currentlyAtStep ?: -1
