/*
 * Shows a horizontal strip of service cards driven by a ServicesState. MyServicesList picks one of
 * three views for each state and builds it from the other three composables: fixed-size shimmer
 * placeholders, an empty error card and a clickable logo card. The caller's onServiceClick is
 * passed down to each ServiceCard, which calls it with the item it shows.
 */
package app.myservices.ui

import androidx.compose.animation.Crossfade
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import design.compose.common.AppCard
import effects.shimmer
import app.myspace3.MySpaceServiceItem
import app.res3.StringIds
import app.myspace2.ServicesState
import app.design.theme.SpacingTokens
import app.design.theme.resolveSpacing

/**
 * Horizontally-scrolling row of "my services" cards.
 *
 * Shows shimmer placeholders while loading, an error card on failure and
 * one card per service otherwise; changes between these states cross-fade.
 */
@Composable
fun MyServicesList(
    servicesState: ServicesState,
    spacing: Dp,
    modifier: Modifier = Modifier,
    onServiceClick: (MySpaceServiceItem) -> Unit = {},
) {
    Column(modifier = modifier) {
        // Crossfade compares target states by equality, so a new fade starts whenever the passed
        // state differs from the previous one, not only when the shown branch changes.
        Crossfade(
            targetState = servicesState,
            label = "MyServicesChangeStateAnimation",
        ) { targetState ->
            when {
                // Branch order sets priority: loading beats error, and error beats data, so a
                // state with both flags set shows shimmers. If nothing matches (not loading, no
                // error, services null), nothing is drawn inside the Column.
                targetState.loading -> {
                    LazyRow(
                        horizontalArrangement = Arrangement.spacedBy(
                            resolveSpacing(SpacingTokens.spacingMd),
                        ),
                        contentPadding = PaddingValues(horizontal = spacing),
                    ) {
                        // A fixed three placeholders, however many services later arrive.
                        items(count = 3) {
                            ShimmerService()
                        }
                    }
                }
                targetState.error -> {
                    ErrorView(modifier = Modifier.padding(horizontal = spacing))
                }
                // An empty but non-null list still takes this branch and yields a row holding only
                // its padding.
                targetState.services != null -> {
                    LazyRow(
                        horizontalArrangement = Arrangement.spacedBy(
                            resolveSpacing(SpacingTokens.spacingMd),
                        ),
                        contentPadding = PaddingValues(horizontal = spacing),
                    ) {
                        val services = targetState.services
                        // Keying by id keeps each card's state tied to its service when the list
                        // changes order; LazyRow rejects duplicate keys, so ids must be unique.
                        // The null content type puts every card in one reuse pool.
                        items(
                            count = services.size,
                            key = { index -> services[index].id },
                            contentType = { null },
                        ) { index ->
                            ServiceCard(
                                service = services[index],
                                onServiceAction = onServiceClick,
                            )
                        }
                    }
                }
            }
        }
    }
}

@Composable
fun ShimmerService(
    modifier: Modifier = Modifier,
) {
    // Same 120 by 100 dp as ServiceCard, so the row keeps its height when loading ends.
    AppCard(
        modifier = modifier
            .size(width = 120.dp, height = 100.dp)
            .shimmer(),
    ) { }
}

@Composable
fun ErrorView(
    modifier: Modifier = Modifier,
) {
    // Has no content and no fixed size, so its size comes only from AppCard and the given
    // modifier.
    AppCard(modifier = modifier) { }
}

@Composable
fun ServiceCard(
    service: MySpaceServiceItem,
    modifier: Modifier = Modifier,
    onServiceAction: (MySpaceServiceItem) -> Unit = {},
) {
    AppCard(
        modifier = modifier
            .size(width = 120.dp, height = 100.dp)
            .clickable(onClick = { onServiceAction(service) })
            .semantics(mergeDescendants = true) {
                role = Role.Button
            },
    ) {
        // Inside scales a logo down to fit but never enlarges it. The description fills the
        // service name into a string resource.
        AsyncImage(
            model = service.logoUrl,
            contentDescription = stringResource(StringIds.SERVICE_LOGO_DESCRIPTION, service.name),
            modifier = Modifier.fillMaxWidth(),
            contentScale = ContentScale.Inside,
        )
    }
}
