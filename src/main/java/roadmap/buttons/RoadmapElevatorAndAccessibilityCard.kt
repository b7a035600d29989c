/*
 * Renders a clickable card that puts an optional elevator trip recap and the accessible-routes row
 * under a bold title. The whole card is one click target with button semantics. The inner row has
 * no click handler of its own, so any tap on the card calls onClick.
 */
package roadmap.buttons

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import design.compose.common.AppCard
import elevator.DownloadCertificateState
import app.design.theme.SpacingTokens
import app.design.theme.resolveSpacing
import strings.StringIds
import theme.appDimensions
import accessibility.ui.components.ElevatorTripRecap

@Composable
fun RoadmapElevatorAndAccessibilityCard(
    elevatorTripState: DownloadCertificateState?,
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) {
    // Modifier order matters. Padding comes before clickable, so the outer small-spacing margin is
    // outside the tappable area. The minimum height applies to the card inside that margin.
    AppCard(
        modifier = modifier
            .fillMaxWidth()
            .padding(resolveSpacing(SpacingTokens.spacingSm))
            .defaultMinSize(minHeight = dimensionResource(MaterialTheme.appDimensions.minButtonHeight))
            .clickable(role = Role.Button) { onClick() },
    ) {
        Column(
            modifier = Modifier.padding(resolveSpacing(SpacingTokens.spacingSm)),
            verticalArrangement = Arrangement.spacedBy(resolveSpacing(SpacingTokens.spacingSm)),
        ) {
            Text(
                text = stringResource(StringIds.elevator_accessibility_title),
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.overline.copy(fontSize = 17.sp),
            )
            // A null state skips the recap entirely, leaving only the title and the accessibility
            // row.
            elevatorTripState?.let {
                ElevatorTripRecap(state = it)
            }
            // An underline and a 16 dp leading icon make the row look like a link inside the card.
            // It uses extra-small start padding and small end padding.
            RoadmapAccessibilityRow(
                modifier = Modifier.padding(
                    start = resolveSpacing(SpacingTokens.spacingXs),
                    end = resolveSpacing(SpacingTokens.spacingSm),
                ),
                textDecoration = TextDecoration.Underline,
                iconSize = 16.dp,
            )
        }
    }
}
