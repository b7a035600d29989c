/*
 * Renders the walking-guidance banner. Before arrival it shows the current step's direction icon
 * beside its bold message; once arrived it swaps to a centred last-step block carrying the arrival
 * name. The caller supplies per-step painter and padding lambdas, so icon choice happens
 * elsewhere, and a null painter just omits the icon. LastStepBanner is private and is reached only
 * through MainBanner's arrived branch.
 */
package guidance.walking.components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.icons2.ColorTokens
import app.icons2.ShapeTokens
import app.icons2.SpacingTokens
import app.icons2.TypographyTokens
import app.mapping.table.invoke
import designsystem.component.defaultServiceId
import guidance.R
import app.guidance2.GuidanceWalkingStep

/**
 * Stacks an icon, a fixed title and the given text in a centred column, all tinted with the
 * surface colour token.
 */
@Suppress("FunctionNaming")
@Composable
private fun LastStepBanner(
    text: String,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        val tint = ColorTokens.surface()
        Icon(
            painter = painterResource(R.drawable.ic_last_step),
            contentDescription = defaultServiceId,
            modifier =
                Modifier.padding(
                    bottom = SpacingTokens.spacingSToken(),
                ).size(24.dp),
            tint = tint,
        )
        Text(
            text = stringResource(R.string.last_step_title),
            color = ColorTokens.surface(),
            fontSize = 18.sp,
            fontWeight = FontWeight.Medium,
        )
        Text(
            text = text,
            color = ColorTokens.surface(),
            fontSize = 20.sp,
            fontWeight = FontWeight.Normal,
        )
    }
}

@Suppress("FunctionNaming")
@Composable
internal fun MainBanner(
    currentStep: GuidanceWalkingStep,
    arrived: Boolean,
    arrivalName: String,
    stepDirectionPainter: @Composable (GuidanceWalkingStep) -> Painter?,
    stepDirectionPadding: @Composable (GuidanceWalkingStep) -> PaddingValues,
    modifier: Modifier = Modifier,
    onClick: (() -> Unit)? = null,
) {
    // This Surface overload needs a non-null onClick, so a null callback is replaced by a no-op
    // and enabled is set false, leaving the banner unresponsive to taps.
    Surface(
        onClick = onClick ?: { },
        modifier = modifier.fillMaxWidth(),
        enabled = onClick != null,
        shape = ShapeTokens.shapeMediumToken(),
        color = ColorTokens.background(),
    ) {
        Row(
            modifier =
                Modifier.semantics(mergeDescendants = false) {
                    // The Button role is set whatever the value of onClick.
                    this.role = Role.Button
                }.padding(
                    if (arrived) {
                        SpacingTokens.spacingSToken()
                    } else {
                        SpacingTokens.spacingLToken()
                    },
                ),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            if (arrived) {
                LastStepBanner(arrivalName)
            } else {
                // The composable lambda runs on each recomposition with the current step; a null
                // result skips the icon entirely, so no 60 dp slot is kept.
                val direction = stepDirectionPainter(currentStep)
                if (direction != null) {
                    // The step padding applies inside the fixed 60 dp size, so more padding
                    // shrinks the drawn glyph instead of enlarging the icon.
                    Icon(
                        painter = direction,
                        contentDescription = defaultServiceId,
                        modifier =
                            Modifier.size(60.dp)
                                .padding(stepDirectionPadding(currentStep)),
                        tint = ColorTokens.surface(),
                    )
                }
                // The raw message is formatted into the step_description resource for
                // accessibility, while the visible text stays unformatted.
                val stepDescription = stringResource(R.string.step_description, currentStep.message)
                Text(
                    text = currentStep.message,
                    modifier =
                        Modifier.semantics(mergeDescendants = false) {
                            // Attaches the formatted description as this Text's content
                            // description.
                            this.contentDescription = stepDescription
                        },
                    color = ColorTokens.surface(),
                    style =
                        TypographyTokens.bodyToken()
                            .copy(fontWeight = FontWeight.Bold),
                )
            }
        }
    }
}
