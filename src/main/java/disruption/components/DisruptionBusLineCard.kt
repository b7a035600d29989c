/*
 * Renders a bus line as a clickable card row holding the line badge, a label, optional
 * mobility-facility icons and an optional details button. A click on the card passes the item to
 * onClick, and the details button passes it to onDetailsClick. The label and the accessibility
 * preference are remembered across recompositions.
 */
package disruption.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.R
import app.disruptions.bus.DisruptionBusLineItem
import app.line.buildLineLabel
import app.textstyles.findColorContrast
import app.transport.ui.Line
import app.transport.ui.LineDimensions
import app.transport.ui.MobilityFacilitiesIcons
import app.util.getPreferences

/**
 * Card component for displaying a bus line with its label, optional accessibility icons
 * and an optional details button.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
internal fun DisruptionBusLineCard(
    item: DisruptionBusLineItem,
    onClick: (DisruptionBusLineItem) -> Unit,
    modifier: Modifier = Modifier,
    showDetailsButton: Boolean = false,
    onDetailsClick: (DisruptionBusLineItem) -> Unit = {},
) {
    val context = LocalContext.current
    // Uses buildLineLabel and falls back to lName when it returns null. The label is recomputed
    // only when mode, sName, context or lName change.
    val lineLabel = remember(item.mode, item.sName, context, item.lName) {
        buildLineLabel(item.mode, item.sName, context) ?: item.lName
    }
    // Keyed on context alone, so the preference is read once and a later change is not seen while
    // the context stays the same. It defaults to false when preferences are null or the key is
    // absent.
    val displayAllAccessibilities = remember(context) {
        context.getPreferences()?.getBoolean("pref_display_all_accessibilities", false) ?: false
    }
    
    // This clickable Card overload is the reason for the ExperimentalMaterialApi opt-in. The card
    // is at least 50 dp tall, and the badge text colour falls back to a contrast colour worked out
    // from item.color when textColor is null.
    Card(
        onClick = { onClick(item) },
        modifier = modifier
            .fillMaxWidth()
            .heightIn(min = 50.dp),
        content = {
            Row(
                modifier = Modifier
                    .padding(horizontal = 8.dp, vertical = 16.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Line logo on the left
                Line(
                    color = item.color,
                    number = item.sName,
                    longName = item.lName,
                    textColor = item.textColor ?: item.color.findColorContrast(),
                    badge = null,
                    badgeVariant = null,
                    dimensions = LineDimensions.default(),
                    outline = RoundedCornerShape(4.dp),
                    applyContrast = false,
                    modifier = Modifier.widthIn(max = 100.dp),
                )

                // Line name in the center
                Text(
                    text = lineLabel,
                    modifier = Modifier.align(Alignment.CenterVertically).weight(1f),
                    fontWeight = FontWeight.Medium,
                    style = MaterialTheme.typography.body2
                )

                // Icons appear only when the preference is on and the line has facilities, and the
                // !! below relies on this null check.
                if (displayAllAccessibilities && item.modelLine.mobilityFacilities != null) {
                    MobilityFacilitiesIcons(
                        mobilityFacilities = item.modelLine.mobilityFacilities!!
                    )
                }

                // Details button on the right (only if enabled)
                if (showDetailsButton) {
                    // The button is shown only when showDetailsButton is true, which is off by
                    // default.
                    IconButton(
                        onClick = { onDetailsClick(item) },
                    ) {
                        // The content description passes lineLabel into the view_details string.
                        Icon(
                            imageVector = Icons.Default.MoreVert,
                            contentDescription = stringResource(R.string.view_details, lineLabel),
                        )
                    }
                }
            }
        }
    )
}
