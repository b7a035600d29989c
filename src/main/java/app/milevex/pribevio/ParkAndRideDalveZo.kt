/*
 * Renders a park-and-ride item as a wrapping row of info blocks: a status block that is always
 * shown, a capacity block and an address block. Three private extension properties map the item's
 * ParkingStatus to label, icon and colour resources. They return null for anything but OPEN and
 * CLOSED, so the call site picks fallbacks. The file-level opt-in is needed because FlowRow is
 * experimental.
 */
@file:OptIn(androidx.compose.foundation.layout.ExperimentalLayoutApi::class)

package app.milevex.pribevio

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import app.design.theme.SpacingTokens
import app.design.theme.resolveSpacing
import app.feed.items.ParkAndRideItem
import app.feed.items.ParkingStatus
import app.resources4.ColorIds
import app.resources4.DrawableIds
import app.resources6.StringIds2
import app.strings.StringResources
import design.compose.common.CommonColorIds
import dalvezo.DefaultInfoBlock as infoBlockText
import dalvezo.ParkInfoBlock as parkInfoBlock

@Composable
internal fun ParkAndRideDalveZo(
    item: ParkAndRideItem,
    modifier: Modifier = Modifier,
) {
    // Blocks sit side by side with spacingXxl between them and wrap onto new lines spaced by
    // spacingSm when width runs out.
    FlowRow(
        modifier =
            modifier
                .padding(horizontal = resolveSpacing(SpacingTokens.spacingSm))
                .padding(bottom = resolveSpacing(SpacingTokens.spacingSm)),
        horizontalArrangement = Arrangement.spacedBy(resolveSpacing(SpacingTokens.spacingXxl)),
        verticalArrangement = Arrangement.spacedBy(resolveSpacing(SpacingTokens.spacingSm)),
    ) {
        val status = remember(item.status) { item.status }

        // Each fallback equals the CLOSED mapping, so a null or unlisted status shows the same
        // label, icon and colour as CLOSED.
        infoBlockText(
            title = stringResource(StringIds2.h3),
            value = stringResource(status.statusLabelRes ?: StringResources.r1),
            valueIcon = status.statusIconRes ?: DrawableIds.B,
            valueColor = colorResource(status.statusColorRes ?: ColorIds.S0),
        )

        // A capacity of -1 means no capacity data is available
        if (item.capacity != -1) {
            // Shown for every capacity except -1, including 0.
            parkInfoBlock(
                title = item.capacity,
                value = item.twoWheelsCapacity,
                availableCount = item.electricalCarCapacity,
                freeCount = item.carpoolingCapacity,
            )
        }

        // A null, empty or whitespace-only address becomes null here, so for example "  " skips
        // the address block.
        val parkingAddress = item.address?.takeIf { it.isNotBlank() }
        if (parkingAddress != null) {
            infoBlockText(
                title = stringResource(StringIds2.j),
                value = parkingAddress,
            )
        }
    }
}

/**
 * Here and in the two mappings below, else covers both a null receiver and any status other than
 * OPEN and CLOSED.
 */
private val ParkingStatus?.statusColorRes: Int?
    @ColorRes get() =
        when (this) {
            ParkingStatus.OPEN -> CommonColorIds.z
            ParkingStatus.CLOSED -> ColorIds.S0
            else -> null
        }

private val ParkingStatus?.statusIconRes: Int?
    @DrawableRes get() =
        when (this) {
            ParkingStatus.OPEN -> DrawableIds.q
            ParkingStatus.CLOSED -> DrawableIds.B
            else -> null
        }

private val ParkingStatus?.statusLabelRes: Int?
    @StringRes get() =
        when (this) {
            ParkingStatus.OPEN -> StringResources.s1
            ParkingStatus.CLOSED -> StringResources.r1
            else -> null
        }
