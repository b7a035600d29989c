/*
 * Renders a row of pill-shaped outlined buttons that show how many lines and stops are avoided.
 * Each button hands its avoided line and stop id lists to a click callback. AvoidView always draws
 * the lines button and adds the stops button only when the item has stop ids. AvoidItemButton
 * changes its look depending on whether count is zero. At zero it is a transparent pill with an
 * icon badge and a primary-colored label. Otherwise it is a primary-filled pill with a numeric
 * badge and a white label.
 */
package routeresult

import androidx.annotation.StringRes
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.resources6.BikeResIds
import app.resources6.StringIds2
import app.design.theme.SpacingTokens
import app.design.theme.toDp
import app.journey4.JourneyItem.Avoid
import routeres.RouteStrings
import app.resources4.ColorIds

/**
 * Only the zero check on count matters, so a negative count gets the filled styling. The id lists
 * pass unchanged to onAvoidItemClicked, so the caller decides which lists a click reports.
 */
@Composable
fun AvoidItemButton(
    count: Int,
    @StringRes labelResId: Int,
    countContentDesc: String,
    avoidedLinesIds: List<String>,
    avoidedStopsIds: List<String>,
    onAvoidItemClicked: (List<String>, List<String>) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Vertical content padding is zero, so the button's own minimum size sets its height rather
    // than the padding.
    OutlinedButton(
        onClick = { onAvoidItemClicked(avoidedLinesIds, avoidedStopsIds) },
        modifier = modifier.wrapContentWidth(),
        shape = RoundedCornerShape(50.dp),
        border = BorderStroke(1.dp, colorResource(id = ColorIds.avoidBorder)),
        colors = ButtonDefaults.buttonColors(containerColor = if (count == 0) Color.Transparent else MaterialTheme.colorScheme.primary),
        contentPadding = PaddingValues(
            horizontal = SpacingTokens.itemSpacing.toDp(),
            vertical = 0.dp,
        ),
    ) {
        // This is a white 20 dp circular badge. Its border uses the avoid border color at zero and
        // turns white otherwise, so on the filled pill the badge shows as a plain white circle.
        Box(
            Modifier
                .size(20.dp)
                .background(Color.White, shape = CircleShape)
                .border(
                    1.dp,
                    if (count == 0) colorResource(id = ColorIds.avoidBorder)
                    else Color.White,
                    shape = CircleShape
                ),
            contentAlignment = Alignment.Center,
        ) {
            // For example, count 0 shows the avoid icon, while count 3 shows the text "3" with
            // countContentDesc set as its accessibility description.
            if (count == 0) {
                Icon(
                    painterResource(id = BikeResIds.avoidIcon),
                    contentDescription = stringResource(StringIds2.avoidIconDescription),
                    modifier = Modifier
                        .padding(2.dp)
                        .align(Alignment.Center),
                    tint = MaterialTheme.colorScheme.primary,
                )
            } else {
                Text(
                    text = count.toString(),
                    modifier = Modifier
                        .align(Alignment.Center)
                        .semantics { contentDescription = countContentDesc },
                    color = MaterialTheme.colorScheme.primary,
                    fontWeight = FontWeight.SemiBold,
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.bodyMedium,
                )
            }
        }
        // The label follows the badge with the same item spacing. It is primary on the transparent
        // pill and white on the filled one.
        Text(
            text = stringResource(id = labelResId),
            modifier = Modifier.padding(start = SpacingTokens.itemSpacing.toDp()),
            color = if (count == 0) MaterialTheme.colorScheme.primary else Color.White,
            style = MaterialTheme.typography.bodyMedium.copy(fontWeight = FontWeight.SemiBold),
        )
    }
}

@Composable
fun AvoidView(
    item: Avoid,
    onAvoidItemClicked: (List<String>, List<String>) -> Unit,
    modifier: Modifier = Modifier,
) {
    // A full-width Box wraps a content-sized row, so the buttons stay together at the start
    // instead of spreading across the width.
    Box(modifier = modifier.fillMaxWidth()) {
        Row(
            modifier = Modifier.wrapContentHeight(),
            horizontalArrangement = Arrangement.spacedBy(SpacingTokens.itemSpacing.toDp()),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The lines button reports the line ids with an empty stop list. The stops button
            // reports both lists, so a stops click also carries the avoided lines.
            AvoidItemButton(
                count = item.avoidedLinesCount,
                labelResId = RouteStrings.avoidLinesLabel,
                countContentDesc = stringResource(RouteStrings.avoidLinesCountDescription, item.avoidedLinesCount),
                avoidedLinesIds = item.avoidedLinesIds,
                avoidedStopsIds = emptyList()

                , onAvoidItemClicked = onAvoidItemClicked)
            // The stop id list decides visibility, while the label shows avoidedStopsCount. An
            // empty id list hides the button even when that count is nonzero.
            if (item.avoidedStopsIds.isNotEmpty()) {
                AvoidItemButton(
                    count = item.avoidedStopsCount,
                    labelResId = RouteStrings.avoidStopsLabel,
                    countContentDesc = stringResource(RouteStrings.avoidStopsCountDescription, item.avoidedStopsCount),
                    avoidedLinesIds = item.avoidedLinesIds,
                    avoidedStopsIds = item.avoidedStopsIds,
                    onAvoidItemClicked = onAvoidItemClicked)
            }
        }
    }
}
