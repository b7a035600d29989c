/*
 * Shows a trip step's distance and, when durationMinutes is positive, a separator and the
 * formatted duration, followed by a caller-supplied content slot. The inner row replaces its
 * children's semantics with a single label, "distance, duration", which uses the accessibility
 * form of the duration. That label includes the duration even when the duration is not drawn. The
 * outer row places the content slot to the right of the weighted inner row.
 */
package roadmap.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import com.calberio.instantbase.model.trip.results.step.TripResultStep
import androidx.compose.ui.semantics.invisibleToUser
import x30.formatDuration
import app.design.theme.SpacingTokens
import app.design.theme.resolveSpacing

@Composable
public fun StepDistanceAndDuration(
    step: TripResultStep,
    modifier: Modifier = Modifier,
    duration: Color = Color.Unspecified,
    content: @Composable (Modifier) -> Unit = {},
) {
    val context = LocalContext.current
    // A null distance text becomes "". That leaves the distance Text empty and suppresses the
    // separator below.
    val distanceFormatter = remember(step) { step.getDistanceText(context).orEmpty() }
    val durationFormatter = remember(step.duration) {
        // forAccessibility = true asks for the spoken form of the duration. The visible text below
        // is formatted separately, without this flag.
        formatDuration(step.duration.toLong(), context.resources, forAccessibility = true).toString()
    }

    // Read as a single label by accessibility services
    val semanticsLabel = listOf(
        distanceFormatter,
        durationFormatter,
    ).joinToString(separator = ", ")

    Row(
        horizontalArrangement = Arrangement.spacedBy(SpacingTokens.itemSpacing.resolveSpacing()),
        verticalAlignment = Alignment.CenterVertically,
        modifier = modifier,
    ) {
        // The two vertical paddings add up: rowPadding plus itemSpacing on both top and bottom.
        // clearAndSetSemantics hides the child Texts from accessibility and exposes only
        // semanticsLabel. weight(1f) gives this row all width not taken by the content slot.
        Row(
            horizontalArrangement = Arrangement.spacedBy(SpacingTokens.itemSpacing.resolveSpacing()),
            verticalAlignment = Alignment.CenterVertically,
            modifier = Modifier
                .padding(vertical = SpacingTokens.rowPadding.resolveSpacing())
                .padding(vertical = SpacingTokens.itemSpacing.resolveSpacing())
                .clearAndSetSemantics { contentDescription = semanticsLabel }
                .semantics(mergeDescendants = true) { }
                .weight(1f),
        ) {
            Text(
                text = distanceFormatter,
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.bodyMedium,
            )

            if (step.durationMinutes > 0) {
                // Checking the distance first means the "|" never appears at the start of the row
                // when there is no distance.
                if (distanceFormatter.isNotBlank()) {
                    Text(
                        text = "|",
                        modifier = Modifier.semantics { invisibleToUser() },
                        color = colorResource(id = app.resources4.R.color.separator),
                        fontWeight = FontWeight.Medium,
                        style = MaterialTheme.typography.bodyMedium,
                    )
                }

                val durationText = remember(step.duration) {
                    formatDuration(step.duration.toLong(), context.resources).toString()
                }
                // When the duration colour is left at Color.Unspecified, Text falls back to the
                // style or content colour.
                Text(
                    text = durationText,
                    color = duration,
                    fontWeight = FontWeight.Medium,
                    style = MaterialTheme.typography.bodyMedium,
                )
            }

            // This Spacer fills the rest of the weighted row, which keeps the distance and
            // duration pinned to its start.
            Spacer(modifier = Modifier.weight(1f))
        }

        // The slot is given a plain Modifier and sits outside the cleared semantics, so its own
        // accessibility is kept.
        content(Modifier)
    }
}
