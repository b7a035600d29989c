/*
 * Builds the start header of a road map step: a bold title made from the step's primary and
 * secondary labels, with an optional coloured detail after a comma. Screen readers get this title
 * as a heading with its own spoken text, taken from a formatted label that holds the formatter's
 * stop text and the place name. Accessibility icons for the origin follow only while the SeldeRen
 * feature is off, and nothing is drawn when the title is empty.
 */
package roadmap.components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import app.config3.ColorIds
import app.design.theme.SpacingTokens
import app.design.theme.resolveSpacing
import app.feature.modules.SeldeRenModule
import app.feature.modules.FeatureNavigation
import app.resources6.StringIds2
import app.timeline.viewholder.StepTextFormatter
import app.util.hasText
import app.util.nullIfBlank
import com.calberio.instantbase.model.trip.results.step.TripResultStep

/**
 * Composant d'en-tête du départ d'une étape RoadMap
 *
 * Affiche le titre du départ et, si la fonctionnalité d'infos d'accessibilité est désactivée,
 * les icônes d'accessibilité de l'arrêt de départ
 *
 * @param step - L'étape dont display le départ
 * @param modifier - Modifier Jetpack Compose
 */
@Composable
fun RoadMapStartHeaderTitle(
    step: TripResultStep,
    modifier: Modifier = Modifier
) {
    val context = LocalContext.current
    val spanColorText = colorResource(id = ColorIds.labelText)
    // Libellés en gras, détail coloré après une virgule
    val spanning = remember(step) {
        // Example: primary "A", secondary "B" and detail "2" give "A - B, 2". Here "A - B" is
        // medium weight and ", 2" uses the label colour. A label that fails hasText is dropped
        // along with its separator, so a step with only secondary "B" gives "B".
        buildAnnotatedString {
            withStyle(
                style = SpanStyle(
                    fontWeight = FontWeight.Medium
                )
            ) {
                append(
                    listOfNotNull(
                        step.primaryLabel.takeIf { it.hasText() },
                        step.secondaryLabel.takeIf { it.hasText() }
                    ).joinToString(separator = " - ")
                )
            }

            step.detailLabel?.takeIf { it.hasText() }?.let { platformText ->
                withStyle(
                    style = SpanStyle(color = spanColorText)
                ) {
                    append(", ")
                    append(platformText)
                }
            }
        }
    }

    val originsAccessibilityLabel = stringResource(StringIds2.originsAccessibilityLabel)

    // Rebuilt only when step changes. The result is the formatter's text followed directly by the
    // place name, or by nothing when the place or its name is null.
    val stopNameWithAccessibility = remember(step) {
        StepTextFormatter.buildStopAccessibilityText(
            step,
            false,
            context,
            step.place?.name.nullIfBlank() != null
        ).toString() + (step.place?.name ?: "")
    }

    // Remembered without keys, so the flag is read once when this composable enters composition
    // and is not read again while it stays there.
    val featureSeldeRenEnabled = remember {
        FeatureNavigation.isFeatureEnabled(
            context,
            SeldeRenModule
        )
    }

    // When both labels and the detail lack text the string is empty, and neither the title nor the
    // icons are shown.
    if (spanning.isNotEmpty()) {
        Column(
            modifier = modifier
                .fillMaxWidth()
                .padding(end = resolveSpacing(SpacingTokens.spacingSm))
        ) {
            Text(
                text = spanning,
                modifier = Modifier.semantics(mergeDescendants = false) {
                    setTitleSemantics(originsAccessibilityLabel, stopNameWithAccessibility, this)
                },
                style = MaterialTheme.typography.titleMedium,
            )

            if (!featureSeldeRenEnabled) {
                AccessibilityIcons(
                    step.from
                )
            }
        }
    }
}

/**
 * Marks the node as a heading and replaces its spoken text. The origins label is used as the
 * format pattern, filled with the stop text.
 */
private fun setTitleSemantics(
    originsAccessibilityLabel: String,
    stopNameWithAccessibility: String,
    it: SemanticsPropertyReceiver
) {
    it.heading()
    it.contentDescription = String.format(originsAccessibilityLabel, stopNameWithAccessibility)
}
