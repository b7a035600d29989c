/*
 * Renders a route summary card whose whole surface is one clickable button that reports the
 * route's id to onClick. Accessibility is collapsed onto the card. It gets a single content
 * description built from the route, while the header, sections, details and footer are marked
 * invisible to users so their text is not read a second time. The active flag is passed to each
 * child so they can render the active state.
 */
package ui.journey.items

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.semantics
import designsystem.SurfaceCard
import resources.R
import route.RouteItem
import route.routeContentDescription
import route.toSectionModels
import status.RouteStatusMessages
import theme.Spacing
import theme.resolve
import androidx.compose.ui.semantics.invisibleToUser
import androidx.compose.ui.semantics.contentDescription
import kotlinx.collections.immutable.toImmutableList

@Composable
internal fun JourneyRouteCard(
    routeItem: RouteItem,
    modifier: Modifier = Modifier,
    onClick: (String) -> Unit = {},
) {
    // Built once per composition and applied to the card below, so it must describe everything the
    // hidden children show.
    val contentDescription = routeContentDescription(routeItem)
    SurfaceCard(
        modifier = modifier
            .fillMaxWidth()
            .clickable(
                onClickLabel = stringResource(R.string.route_card_click_label),
                role = Role.Button,
            ) {
                // Passes only the route's id, not the whole item, to the caller.
                invokeRouteCallback(onClick, routeItem)
            }
            .semantics { setRouteTextSemantics(contentDescription, this) }
    ) {
        Column(
            verticalArrangement = Arrangement.spacedBy(Spacing.elementSpacing.resolve()),
            modifier = Modifier
                .fillMaxWidth()
                .padding(Spacing.cardSpacing.resolve()),
        ) {
            // Comparing with true gives false for anything but an exact true, so a null flag
            // counts as inactive.
            RouteHeader(
                routeItem.header,
                routeItem.schedule,
                routeItem.isActive == true,
                Modifier.semantics { applyRouteTitleSemantics(this) },
            )

            // Keyed on routeItem.sections, so section models are converted again only when the
            // sections change by equality.
            val sections = remember(routeItem.sections) {
                toSectionModels(routeItem.sections).toImmutableList()
            }
            RouteSections(
                sections,
                routeItem.mode,
                routeItem.stepCount,
                routeItem.isActive == true,
                Modifier.semantics { applyRouteDurationSemantics(this) },
            )

            RouteDetails(
                routeItem.startInfo,
                routeItem.endInfo,
                routeItem.isActive == true,
                Modifier.semantics { applyRouteStatusSemantics(this) },
            )

            // Unlike its siblings, this child receives no semantics modifier here, so nothing in
            // this file hides it from screen readers.
            RouteStatusMessages(
                routeItem.isActive == true,
                stringResource(R.string.route_card_summary, routeItem.origin, routeItem.destination),
                routeItem.messages.toImmutableList(),
            )

            RouteFooter(
                routeItem.footer,
                Modifier
                    .padding(top = Spacing.elementSpacing.resolve())
                    .semantics { applyRouteFooterSemantics(this) },
            )
        }
    }
}

/**
 * Forwards routeItem.id to the callback. It is public, so code outside this card can use the same
 * mapping.
 */
fun invokeRouteCallback(callback: (String) -> Unit, routeItem: RouteItem) {
    callback(routeItem.id)
}

/**
 * Overwrites any content description on the receiver with the given text.
 */
fun setRouteTextSemantics(text: String, properties: SemanticsPropertyReceiver) {
    properties.contentDescription = text
}

/**
 * Each of these four helpers applies invisibleToUser to one child. The title, duration, status and
 * footer variants currently do the same thing.
 */
private fun applyRouteTitleSemantics(receiver: SemanticsPropertyReceiver) {
    receiver.invisibleToUser()
}

private fun applyRouteDurationSemantics(receiver: SemanticsPropertyReceiver) {
    receiver.invisibleToUser()
}

private fun applyRouteStatusSemantics(receiver: SemanticsPropertyReceiver) {
    receiver.invisibleToUser()
}

private fun applyRouteFooterSemantics(receiver: SemanticsPropertyReceiver) {
    receiver.invisibleToUser()
}
