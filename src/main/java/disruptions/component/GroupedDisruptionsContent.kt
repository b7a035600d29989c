/*
 * Renders disruption groups as one vertical column, and each group shows an optional label and
 * then one summary row, one row per resolved disruption, or a normal-traffic row. Groups do not
 * hold disruptions directly. Their links are resolved by id against a map built from
 * allDisruptions, and a link with no match is dropped. The shimmer composable draws a placeholder
 * of the same shape, with shimmer modifiers on labels and rows.
 */
package disruptions.component

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.key
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import com.`13`.BoardLineDisruption
import app.disruption2.DisruptionGroup
import app.disruption2.DisruptionIcons
import app.line3.StopType
import shimmer.shimmerPlaceHolder
import app.design.theme.SpacingTokens
import app.design.theme.TextStyles
import theme.getSpacing
import theme.getTypography

@Composable
fun GroupedDisruptionsContent(
    groups: List<DisruptionGroup>,
    allDisruptions: List<BoardLineDisruption>,
    lineName: String,
    showNormalTraffic: Boolean = false
) {
    // The map is rebuilt only when the allDisruptions list changes, and associateBy keeps the last
    // disruption when two share an id.
    val disruptionMap = remember(allDisruptions) { allDisruptions.associateBy { it.id } }

    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(getSpacing(SpacingTokens.sm)),
        horizontalAlignment = Alignment.Start
    ) {
        groups.forEach { group ->
            if (!group.label.isNullOrEmpty()) {
                // An empty or null label shows no header, and the group's rows follow directly.
                Text(
                    modifier = Modifier.padding(top = getSpacing(SpacingTokens.sm)),
                    text = group.label,
                    style = getTypography(textStyle = TextStyles.xsSemibold)
                )
            }

            // mapNotNull drops links whose id has no disruption, so a group whose links all miss
            // falls through to the normal-traffic branch.
            val resolvedDisruptions = remember(group.disruptionLinks, disruptionMap) {
                group.disruptionLinks.mapNotNull { link ->
                    disruptionMap[link.id]
                }
            }

            val shouldUseSummary = remember(group.type, resolvedDisruptions.size) {
                // The type string must equal a StopType name exactly, and a null or unknown type
                // gives null, which never selects the summary.
                val type = group.type?.let { StopType.entries.find { enum -> enum.name == it } }
                // For example, three resolved disruptions of type "DISRUPTIONS_TODAY" give one
                // summary row with count 3, while a single disruption of that type still gets its
                // own row.
                resolvedDisruptions.size > 1 && (type == StopType.DISRUPTIONS_TODAY || type == StopType.DISRUPTIONS_THIS_MONTH)
            }

            when {
                resolvedDisruptions.isNotEmpty() -> {
                    if (shouldUseSummary) {
                        DisruptionsRow.GroupedDisruptionSummaryRow(
                            disruptionCount = resolvedDisruptions.size,
                            lineName = lineName
                        )
                    } else {
                        resolvedDisruptions.forEach { alert ->
                            key(alert.id) {
                                DisruptionsRow.IndividualDisruptionRow(
                                    iconRes = DisruptionIcons.getIconRes(alert),
                                    text = alert.title ?: ""
                                )
                            }
                        }
                    }
                }

                else -> {
                    // Reached when no link in the group resolved. Whether the row shows anything
                    // is passed through from showNormalTraffic.
                    DisruptionsRow.NormalTrafficRow(showNormalTraffic = showNormalTraffic)
                }
            }
        }
    }
}

@Composable
fun GroupedDisruptionsShimmer() {

    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(getSpacing(SpacingTokens.sm)),
        horizontalAlignment = Alignment.Start
    ) {
        // Each of the two passes emits a label and two rows, giving six placeholder elements.
        repeat(2) {
            Text(
                modifier = Modifier
                    .padding(top = getSpacing(SpacingTokens.sm))
                    .shimmerPlaceHolder(),
                text = "label de l'info trafic",
                fontWeight = FontWeight.SemiBold,
                style = MaterialTheme.typography.bodySmall
            )

            DisruptionsRow.NormalTrafficRow(
                Modifier.shimmerPlaceHolder(), showNormalTraffic = true
            )

            DisruptionsRow.NormalTrafficRow(
                Modifier.shimmerPlaceHolder(), showNormalTraffic = true
            )
        }
    }
}
