/*
 * Renders the walking guidance bottom sheet: on the last step it shows one outlined button that
 * stops guidance, otherwise a header above the step list with the current step index. In both
 * branches the measured height of the top element, the button or the header, is reported to
 * onHeightChange in Dp. rememberIsLastStep picks the branch and keeps that choice across
 * recompositions until the current index or the step list changes.
 */
package guidance.walking.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.icons2.ColorTokens
import app.icons2.ShapeTokens
import app.icons2.SpacingTokens
import app.icons2.TypographyTokens
import app.designsystem.button.AppButtonDefaults
import app.guidance.GuidanceUiState
import app.guidance.StopListener
import app.guidance.StopReason
import app.guidance2.GuidanceWalkingStep
import app.guidanceresources.R
import app.theme.resolveColor
import app.theme.resolveDp
import app.theme.resolveShape
import app.theme.resolveTextStyle
import translation.tokens.TranslationKeys
import app.translations.translatedStringRes
import androidx.compose.ui.graphics.Color

@Composable
internal fun GuidanceDataSheet(
    state: GuidanceUiState.Data2,
    stopGuidanceListener: StopListener,
    onHeightChange: (Dp) -> Unit,
    listState: Color?,
    stepDirectionPainter: @Composable (GuidanceWalkingStep) -> Painter,
    modifier: Modifier = Modifier,
) {
    // Read here because onSizeChanged reports pixels and the conversion needs the density, e.g.
    // 126 px at density 3.0 becomes 42 dp.
    val density = LocalDensity.current
    val isLastStep = state.rememberIsLastStep()

    Column(modifier = modifier) {
        if (isLastStep) {
            OutlinedButton(
                modifier = Modifier
                    .onSizeChanged {
                        onHeightChange(
                            with(density) { it.height.toDp() }
                        )
                    }
                    .fillMaxWidth()
                    .defaultMinSize(minHeight = AppButtonDefaults.minHeight())
                    .padding(horizontal = SpacingTokens.horizontal.resolveDp())
                    .padding(bottom = SpacingTokens.bottom.resolveDp()),
                contentPadding = AppButtonDefaults.contentPadding(),
                shape = ShapeTokens.button.resolveShape(),
                border = BorderStroke(1.dp, ColorTokens.border.resolveColor()),
                onClick = {
                    stopGuidanceListener.onStopGuidance(
                        if (state.guidanceData.isLastMultimodalDestination) {
                            // The reason depends on the same flag as the label below, so the
                            // button text and the stop reason always match.
                            StopReason.LAST_MULTIMODAL_DESTINATION_REACHED
                        } else {
                            StopReason.INTERMEDIATE_DESTINATION_REACHED
                        },
                    )
                },
            ) {
                // Yields a string resource id: the final-destination label goes through
                // translatedStringRes with its translation key and a bundled fallback, while the
                // intermediate label uses the bundled resource directly.
                val label = if (state.guidanceData.isLastMultimodalDestination) {
                    translatedStringRes(
                        TranslationKeys.endOfGuidance,
                        R.string.guidance_last_destination_button,
                    )
                } else {
                    R.string.guidance_intermediate_destination_button
                }
                Text(
                    text = stringResource(label),
                    fontWeight = FontWeight.SemiBold,
                    style = TypographyTokens.button.resolveTextStyle(),
                )
            }
        } else {
            GuidanceHeader(
                state.guidanceData,
                Modifier
                    .onSizeChanged {
                        onHeightChange(
                            with(density) { it.height.toDp() }
                        )
                    }
                    .padding(bottom = SpacingTokens.bottom.resolveDp()),
            )
            // The list gets the same steps and current index that rememberIsLastStep keys on, and
            // listState passes through unchanged.
            GuidanceStepList(
                steps = state.guidanceData.steps,
                currentStepIndex = state.guidanceData.currentStepIndex,
                listState = listState,
                stepDirectionPainter = stepDirectionPainter,
            )
        }
    }
}

/**
 * Returns true only when a current index exists and equals the last index of steps; with five
 * steps, index 4 gives true, while index 3 or null gives false.
 */
@Composable
internal fun GuidanceUiState.Data2.rememberIsLastStep(): Boolean {
    // Keyed on currentStepIndex and steps, so a change to either recomputes the result.
    return remember(guidanceData.currentStepIndex, guidanceData.steps) {
        val currentStepIndex = guidanceData.currentStepIndex
        currentStepIndex != null && currentStepIndex == guidanceData.steps.lastIndex
    }
}
