/*
 * Renders an optional heading followed by a list of collapsible journey information entries in
 * Compose. JourneyInformationLayout draws the title, then a divider and a
 * JourneyInformationItemLayout for each entry, passing every entry the same padding and initial
 * expanded flag. Each entry takes its header icon from its action type and its body text from its
 * type, both through the extension mappings at the end. Clicking a header passes a tracking key to
 * the tracker from trackingLocal, but only when the entry's type maps to one.
 */
package app.design.route

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.spring
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import app.design.theme.SpacingTokens
import app.design.theme.resolveSpacing
import app.resources4.DrawableIds
import app.resources6.BikeResIds
import app.resources6.StringIds2
import app.tracking2.ContactUsAltetroRefillEvent
import design.compose.common.ClickableHtmlText
import com.calberio.design.compose.ui.trackingLocal
import app.routev2.information.JourneyInformation as DownloadCertificateState
import app.routev2.information.JourneyInformation.ActionType
import app.routev2.information.JourneyInformation.Period2
import app.routev2.information.JourneyInformation.RouteTabInfo

@Composable
fun JourneyInformationItemLayout(
    item: RouteTabInfo,
    padding: Dp,
    expanded: Boolean,
    modifier: Modifier = Modifier,
    contentModifier: Modifier = Modifier
) {
    val feedbackTracker = trackingLocal.current
    // Keyed on actionType, so the icon is looked up again only when the action type changes; a
    // null action type gives a null icon.
    val iconRes = remember(item.actionType) { item.actionType?.toActionIconRes() }
    // Adds horizontal padding on top of whatever contentModifier carries; this modifier is applied
    // only to the header, while the body text pads itself below.
    val contentPadding = contentModifier.padding(horizontal = padding)
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        design.compose.common.ExpendableLayout(
            headerText = item.title,
            headerModifier = contentPadding,
            initiallyExpanded = expanded,
            iconRes = iconRes,
            onClick = {
                item.type?.let { key ->
                    val tag = key.toTrackingKey() ?: return@let

                    // Reached only for TOD_HOW_IT_WORKS and TOD_DESCRIPTION; a null type, or any
                    // of the other five types whose key is null, leaves the let before tracking.
                    feedbackTracker.track(tag) {
                        solraren { }
                        matomo { }
                    }
                }
            },
            content = {
                val stringId = remember(item.type) { item.type?.toStringResId() }
                stringId?.let {
                    // Rendered only when item.type is non-null; the bottom itemSpacing keeps the
                    // text away from the next entry's divider.
                    ClickableHtmlText(
                        text = stringResource(it),
                        modifier = Modifier
                            .padding(horizontal = padding)
                            .padding(bottom = resolveSpacing(SpacingTokens.itemSpacing))
                    )
                }
            }
        )
    }
}

@Composable
fun JourneyInformationLayout(
    journeyInformation: DownloadCertificateState,
    padding: Dp,
    expanded: Boolean,
    modifier: Modifier = Modifier
) {
    // Springs the column's size as entries expand or collapse, instead of letting the height jump.
    Column(
        modifier = modifier.animateContentSize(spring()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // A null title is skipped entirely, including its bottom contentGap.
        journeyInformation.title?.let { title ->
            Text(
                text = title,
                style = MaterialTheme.typography.body2,
                modifier = Modifier
                    .padding(horizontal = padding)
                    .padding(bottom = resolveSpacing(SpacingTokens.contentGap)),
                fontWeight = FontWeight.SemiBold
            )
        }
        // The divider comes before each entry, so one sits between the title and the first entry
        // and none follows the last; an empty list shows only the title.
        journeyInformation.items.forEach { journey ->
            Divider()
            // The vertical itemSpacing here joins the horizontal padding added in
            // JourneyInformationItemLayout, so the header gets padding on all four sides.
            JourneyInformationItemLayout(
                item = journey,
                padding = padding,
                expanded = expanded,
                contentModifier = Modifier.padding(vertical = resolveSpacing(SpacingTokens.itemSpacing))
            )
        }
    }
}

@StringRes
fun Period2.toStringResId(): Int {
    // The when is exhaustive, so adding a Period2 constant fails to compile until it is mapped
    // here and in toTrackingKey.
    return when (this) {
        Period2.TOD_HOW_IT_WORKS -> StringIds2.tod_how_it_works
        Period2.TOD_APPROXIMATE_ARRIVAL -> StringIds2.tod_approximate_arrival
        Period2.TOD_DESCRIPTION -> StringIds2.tod_description
        Period2.TOD_EVENING_BUS_DESCRIPTION -> StringIds2.tod_evening_bus_description
        Period2.TOD_SCHEDULES_DESCRIPTION -> StringIds2.tod_schedules_description
        Period2.BIKE_IN_TRAIN -> StringIds2.bike_in_train
        Period2.SECURE_BIKE_PARKING -> StringIds2.secure_bike_parking
    }
}

@DrawableRes
fun ActionType.toActionIconRes(): Int {
    // The two icons come from different resource holders: INFO from DrawableIds and PHONE from
    // BikeResIds.
    return when (this) {
        ActionType.INFO -> DrawableIds.ic_info
        ActionType.PHONE -> BikeResIds.ic_phone
    }
}

/**
 * Returns a key for two of the seven types; for example, BIKE_IN_TRAIN gives null, so clicking its
 * header tracks nothing.
 */
fun Period2.toTrackingKey(): String? {
    return when (this) {
        Period2.TOD_HOW_IT_WORKS -> ContactUsAltetroRefillEvent.RI_TOD_HOWTO_EXPAND.value
        Period2.TOD_DESCRIPTION -> ContactUsAltetroRefillEvent.RI_TOD_DESCRIPTION_EXPAND.value
        Period2.SECURE_BIKE_PARKING,
        Period2.BIKE_IN_TRAIN,
        Period2.TOD_SCHEDULES_DESCRIPTION,
        Period2.TOD_APPROXIMATE_ARRIVAL,
        Period2.TOD_EVENING_BUS_DESCRIPTION -> null // No tracking for other types
    }
}
