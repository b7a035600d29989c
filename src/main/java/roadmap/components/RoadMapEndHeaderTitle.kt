/*
 * Builds the header that closes a roadmap from one trip step. It joins the arrival hour and stop
 * name in medium weight, then may add the city in the address colour. The result is a Compose
 * heading whose spoken description comes from a localized format string. Nothing is drawn when the
 * text is empty, and accessibility icons for the stop are added unless the SeldeRenModule module
 * is enabled.
 */
package roadmap.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import app.config3.ColorIds
import app.design.theme.SpacingTokens
import app.design.theme.resolveSpacing
import app.feature.modules.SeldeRenModule
import app.feature.modules.isModuleEnabled
import app.resources6.StringIds2
import app.util.isNotBlank
import com.calberio.instantbase.model.trip.results.step.TripResultStep
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.heading

@Composable
internal fun RoadMapEndHeaderTitle(step: TripResultStep, modifier: Modifier = Modifier) {
    val context = LocalContext.current
    val primaryColor = colorResource(ColorIds.addressColor)
    // Keyed on step, so the styled text is rebuilt only when a different step is passed, not on
    // every recomposition.
    val endStep = remember(step) {
        buildAnnotatedString {
            withStyle(style = SpanStyle(fontWeight = FontWeight.Medium)) {
                // Blank parts are dropped before joining, so the separator appears only when both
                // exist. For example, "10:05" and "Central" give "10:05 - Central", "10:05" alone
                // gives "10:05", and two blanks give an empty string.
                append(
                    listOfNotNull(
                        step.arrivalHour.takeIf { it.isNotBlank() },
                        step.toStop.name.takeIf { it.isNotBlank() }
                    )
                        .joinToString(separator = " - ")
                )
            }
            // The destination detail is only shown for address destinations
            step.toStop.city
                ?.takeIf { it.isNotBlank() }
                ?.takeIf { step.effectiveTo.id == "ADDRESS" }
                ?.let {
                    // The comma separator is inside the coloured span too, so ", Paris" is drawn
                    // entirely in the address colour.
                    withStyle(style = SpanStyle(color = primaryColor)) {
                        append(", ")
                        append(it)
                    }
                }
        }
    }
    val contentDescriptionFormat = stringResource(StringIds2.endHeaderTitleDescription)
    // Empty when the hour and name are blank and no city was added; the whole column, including
    // the icons, is then skipped.
    if (endStep.isNotEmpty()) {
        Column(
            modifier = Modifier
                .padding(top = resolveSpacing(SpacingTokens.topPadding))
                .fillMaxWidth()
                .padding(end = resolveSpacing(SpacingTokens.endPadding)),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                modifier = modifier.semantics {
                    heading()
                    // The header's text is inserted into the localized format, so screen readers
                    // hear the full sentence rather than the bare text.
                    contentDescription = String.format(contentDescriptionFormat, endStep)
                },
                text = endStep,
                style = MaterialTheme.typography.titleMedium
            )
            // Remembered without keys, so the module check runs once while this composable stays
            // in composition.
            if (!remember { context.isModuleEnabled(SeldeRenModule) }) {
                AccessibilityIcons(step.toStop)
            }
        }
    }
}
