/*
 * Draws a rounded, pill-shaped summary of elevator availability for a trip. ElevatorTripRecap
 * reads the state's status and passes it to three lookups, for background color, content color and
 * icon, each mapping a DownloadResult to a resource. The label counts available elevators across
 * all groups against the total. Those counts are remembered with the groups map as key, so they
 * are recomputed only when that map changes.
 */
package accessibility.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import designsystem.ColorIds
import designsystem.StatusDrawableIds
import dimens.Spacing
import dimens.dimension
import elevators.DownloadCertificateState
import elevators.ElevatorsInfo
import app.resources4.DrawableIds
import app.ids.StringIds

@Composable
fun ElevatorTripRecap(
    recap: DownloadCertificateState,
    modifier: Modifier = Modifier
) {
    // The background modifier comes before the padding, so the circle-shaped fill also covers the
    // padded area around the icon and text.
    Row(
        modifier = modifier
            .background(getBackgroundColor(recap.status()), CircleShape)
            .padding(vertical = dimension(Spacing.small()), horizontal = dimension(Spacing.medium())),
        horizontalArrangement = Arrangement.spacedBy(dimension(Spacing.medium())),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The icon tint and the text color share this one value, so both always use the same
        // status color.
        val contentColor = getContentColor(recap.status())
        Icon(
            painter = painterResource(
                iconRes(recap.status())
            ),
            contentDescription = null,
            modifier = Modifier.size(12.dp),
            tint = contentColor
        )
        // Available elevators over all elevators of the trip, e.g. "2/3"
        val availableCount = remember(recap.elevatorGroups()) {
            // The elevators of all groups are flattened before counting. For example, groups
            // holding [AVAILABLE, other] and [AVAILABLE] give 2.
            recap.elevatorGroups().values
                .flatMap { it.elevators() }
                .count { it.status() == ElevatorsInfo.Status.AVAILABLE }
        }
        // This uses the same key and the same flattening as availableCount, so both numbers
        // describe the same set of elevators. With the example above the total is 3.
        val totalCount = remember(recap.elevatorGroups()) {
            recap.elevatorGroups().values.flatMap { it.elevators() }.size
        }
        // Only an empty map selects the empty-state string. A map whose groups hold no elevators
        // still takes the count branch and shows "0/0".
        val text = if (recap.elevatorGroups().isEmpty()) stringResource(StringIds.elevatorRecapEmpty)
        else {
            // Both numbers are joined into one "available/total" string, which fills the single
            // format argument of elevatorRecapCount.
            stringResource(
                StringIds.elevatorRecapCount,
                listOf(availableCount, totalCount).joinToString("/")
            )
        }
        Text(
            text = text,
            color = contentColor,
            fontWeight = FontWeight.SemiBold,
            style = MaterialTheme.typography.labelLarge
        )
    }
}

/**
 * The when covers all four DownloadResult values with no else branch. It has to be Composable
 * because colorResource reads the current composition.
 */
@Composable
fun getBackgroundColor(status: DownloadCertificateState.DownloadResult): androidx.compose.ui.graphics.Color {
    return when (status) {
        DownloadCertificateState.DownloadResult.ALL_ELEVATORS_AVAILABLE -> colorResource(ColorIds.availableBackground)
        DownloadCertificateState.DownloadResult.SOME_ELEVATORS_NOT_AVAILABLE -> colorResource(ColorIds.partialBackground)
        DownloadCertificateState.DownloadResult.ALL_ELEVATORS_NOT_AVAILABLE -> colorResource(ColorIds.unavailableBackground)
        DownloadCertificateState.DownloadResult.NO_INFO -> colorResource(ColorIds.noInfoBackground)
    }
}

/**
 * Each status uses a content color from the same family as its background color, so the text and
 * icon stay in the matching color set.
 */
@Composable
fun getContentColor(status: DownloadCertificateState.DownloadResult): androidx.compose.ui.graphics.Color {
    return when (status) {
        DownloadCertificateState.DownloadResult.ALL_ELEVATORS_AVAILABLE -> colorResource(ColorIds.availableContent)
        DownloadCertificateState.DownloadResult.SOME_ELEVATORS_NOT_AVAILABLE -> colorResource(ColorIds.partialContent)
        DownloadCertificateState.DownloadResult.ALL_ELEVATORS_NOT_AVAILABLE -> colorResource(ColorIds.unavailableContent)
        DownloadCertificateState.DownloadResult.NO_INFO -> colorResource(ColorIds.noInfoContent)
    }
}

/**
 * SOME_ELEVATORS_NOT_AVAILABLE and NO_INFO return the same warning drawable, so only their colors
 * tell them apart. The available icon comes from StatusDrawableIds, while the others come from
 * DrawableIds.
 */
@Composable
fun iconRes(status: DownloadCertificateState.DownloadResult): Int {
    return when (status) {
        DownloadCertificateState.DownloadResult.ALL_ELEVATORS_AVAILABLE -> StatusDrawableIds.elevatorAvailable
        DownloadCertificateState.DownloadResult.SOME_ELEVATORS_NOT_AVAILABLE -> DrawableIds.elevatorWarning
        DownloadCertificateState.DownloadResult.ALL_ELEVATORS_NOT_AVAILABLE -> DrawableIds.elevatorUnavailable
        DownloadCertificateState.DownloadResult.NO_INFO -> DrawableIds.elevatorWarning
    }
}
