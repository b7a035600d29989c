/*
 * Renders one stop as a card: a heading row with the stop name and optional line, an optional
 * stop-information link, an optional elevator recap, then the equipment list. Elevator data shapes
 * the layout. It takes the elevator entry out of the list, adds a divider only when other
 * equipment remains, and skips the list when nothing is left. Clicks on elevator details and on
 * stop information go to the caller's callbacks, and the stop-information click is also tracked.
 */
package accessibility.ui.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.buildAnnotatedString
import app.ids.ImageIds
import app.ids.StringIds
import app.transport2.AccessibilityType
import app.transport2.TransportItem
import com.calberio.design.compose.ui.trackingLocal
import common.ids.CommonStringIds
import design.compose.common.AppCard
import app.ui.button.PlaceLinkButton
import app.design.theme.SpacingTokens
import app.design.theme.resolveSpacing
import androidx.compose.ui.text.style.TextDecoration
import links.model.LinkDisplay
import androidx.compose.ui.semantics.heading
import app.tracking2.EventNames
import transit.lineinfo.getModeAndLineName
import app.line3.TransportMode

@Composable
fun AccessibilityStopCard(
    item: TransportItem.StopItem,
    modifier: Modifier = Modifier,
    onElevatorDetails: () -> Unit,
    onStopInfos: (String) -> Unit,
) {
    AppCard(
        modifier = modifier
            .fillMaxWidth()
            .padding(resolveSpacing(SpacingTokens.spacingSm)),
        content = {
            Column(
                modifier = Modifier.padding(resolveSpacing(SpacingTokens.spacingSm))
            ) {
                // Null when the stop has no associated line or when getModeAndLineName returns
                // null; otherwise the result is formatted through the line-info string resource.
                val lineInfo = item.associatedLine?.getModeAndLineName()?.let {
                    stringResource(StringIds.lineInfoFormat, it)
                }
                val stopName = buildAnnotatedString {
                    append(item.stopPoint.name)
                    if (lineInfo != null) {
                        append(" ")
                        append(lineInfo)
                    }
                }

                // Merging the row and marking it as a heading lets screen-reader heading
                // navigation land on the icon and name as one entry.
                Row(
                    modifier = Modifier.semantics(mergeDescendants = true) { heading() },
                    horizontalArrangement = Arrangement.spacedBy(resolveSpacing(SpacingTokens.spacingSm)),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // The icon is decorative, so a null description keeps it from being announced.
                    Image(painter = painterResource(ImageIds.stopIcon), contentDescription = null)
                    // The spoken description wraps the name in a resource string, so screen
                    // readers hear that wording rather than the raw text.
                    val stopNameDescription = stringResource(CommonStringIds.stopNameDescription, stopName)
                    Text(
                        text = stopName,
                        modifier = Modifier.semantics {
                            heading()
                            contentDescription = stopNameDescription
                        },
                        style = MaterialTheme.typography.h6,
                    )
                }

                Spacer(modifier = Modifier.height(resolveSpacing(SpacingTokens.spacingSm)))
                // Computed again only when the link type changes; a null result hides the link
                // button below.
                val logo = remember(item.stopPoint.placeLink?.type) {
                    LinkDisplay.Place.Logo.from(item.stopPoint.placeLink?.type)
                }
                val stopInfosUrl = item.stopPoint.placeLink?.url
                val tracker = trackingLocal.current
                // The button appears only when both a URL and a recognised logo exist.
                if (stopInfosUrl != null && logo != null) {
                    PlaceLinkButton(
                        logo = logo,
                        highlighted = false,
                        style = TextDecoration.Underline,
                        onClick = {
                            onStopInfos(stopInfosUrl)
                            tracker.track(EventNames.CATEGORY_RI.value) {
                                // Each click on the link is reported under the CATEGORY_RI
                                // category with the RI_INFO_GARE click name.
                                matomo {
                                    setClickName(EventNames.RI_INFO_GARE.value)
                                }
                            }
                        },
                    )
                }
                // With elevator details shown separately, the elevator entry is left out of the list
                val equipments = remember(item.equipments, item.elevatorInfo) {
                    // For example, [ELEVATOR, RAMP] with elevator info becomes [RAMP]; without
                    // elevator info the list is used unchanged.
                    if (item.elevatorInfo != null) {
                        item.equipments.filterNot { it == AccessibilityType.ELEVATOR }
                    } else {
                        item.equipments
                    }
                }
                item.elevatorInfo?.let { elevatorInfo ->
                    AccessibilityStopElevatorRecap(
                        elevatorInfo,
                        stopName.text,
                        Modifier.fillMaxWidth(),
                        onElevatorDetails,
                    )
                    // The divider appears only when equipment follows the recap, so it never
                    // separates the recap from nothing.
                    if (equipments.isNotEmpty()) {
                        Divider()
                        Spacer(modifier = Modifier.height(resolveSpacing(SpacingTokens.spacingSm)))
                    }
                }

                val stationTitle = stringResource(StringIds.stationModeName)
                val busTitle = stringResource(StringIds.busModeName)
                // Every mode other than BUS uses the station title.
                val title = if (item.mode == TransportMode.BUS) busTitle else stationTitle
                // When the elevator was the only equipment, the recap already covers it, so the
                // function stops before drawing an empty list. Without elevator info, an empty
                // list still reaches EquipmentsList.
                if (item.elevatorInfo != null && equipments.isEmpty()) {
                    // Exits only the Column content lambda, so the card still renders with the
                    // heading, link and recap.
                    return@Column
                }
                EquipmentsList(
                    equipments = equipments, transportModeName = title
                )
            }
        },
    )
}
