/*
 * Shows a horizontal strip of service logo cards, and optionally a call-to-action card below it.
 * MyServicesScreen reads a ServicesState and crossfades between a row of shimmer placeholders, an
 * error card and the loaded logo cards, built from ShimmerService, ErrorView and ServiceCard.
 * AccessServiceButton is drawn below with a label that depends on whether the user is connected.
 * Taps leave the screen only through the onClickItem and openMyServices callbacks.
 */
package com.app.idfm.feature.myspace.elements.myservices.ui

import androidx.compose.animation.Crossfade
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredHeight
import androidx.compose.foundation.layout.requiredSize
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.app.idfm.feature.myspace.R
import app.myspace3.MySpaceServiceItem
import com.app.idfm.feature.myspace.menu.ui.ServicesState
import design.compose.common.AppCard
import com.calberio.design.compose.ui.PreviewInstantTheme
import com.calberio.design.compose.util.shimmerPlaceHolder
import com.calberio.design.compose.util.spacings
import com.calberio.design.idfm.compose.R as DesignR

@Composable
fun MyServicesScreen(
    isUserConnected: Boolean,
    showAccessServiceButton: Boolean,
    servicesState: ServicesState,
    modifier: Modifier = Modifier,
    onClickItem: (MySpaceServiceItem) -> Unit = {},
    openMyServices: () -> Unit = {},
) {
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.Start,
        verticalArrangement = Arrangement.Top,
    ) {
        // Crossfade animates on any change to servicesState. The content must read the lambda's
        // state, not servicesState, so the outgoing content keeps drawing its old value while it
        // fades out.
        Crossfade(
            targetState = servicesState,
            label = "MyServicesChangeStateAnimation",
        ) { state ->

            when {
                // Branches are checked in order, so loading wins over error and error wins over
                // services. If the state is not loading, has no error and has null services,
                // nothing is drawn here.
                state.loading -> {
                    LazyRow(
                        horizontalArrangement = Arrangement.spacedBy(MaterialTheme.spacings.small),
                        contentPadding = PaddingValues(horizontal = MaterialTheme.spacings.small),
                    ) {
                        // Three fixed placeholders, each sized 120 by 100 dp like a ServiceCard,
                        // so the row keeps roughly the same footprint when real cards replace
                        // them.
                        items(3) {
                            ShimmerService()
                        }
                    }
                }

                state.error -> {
                    ErrorView()
                }

                state.services != null -> {

                    // Keyed on state and onClickItem, the same content lambda instance is reused
                    // across recompositions until either of them changes.
                    val content: LazyListScope.() -> Unit = remember(state, onClickItem) {
                        {
                            // Keying by id keeps each card's identity when the list changes. Ids
                            // must be unique within the list, because LazyRow rejects duplicate
                            // keys.
                            items(state.services, key = { it.id }) { item ->
                                ServiceCard(
                                    service = item,
                                    onClickItem = onClickItem,
                                )
                            }
                        }
                    }

                    LazyRow(
                        horizontalArrangement = Arrangement.spacedBy(space = MaterialTheme.spacings.small),
                        contentPadding = PaddingValues(horizontal = MaterialTheme.spacings.small),
                        content = content,
                    )
                }
            }
        }

        // This sits outside the Crossfade, so the button shows in every state, including loading
        // and error.
        if (showAccessServiceButton) {
            AccessServiceButton(
                modifier = Modifier.padding(top = MaterialTheme.spacings.medium),
                title = stringResource(
                    if (isUserConnected) {
                        R.string.my_space_my_services_manage
                    } else {
                        R.string.my_space_my_services_discrover
                    },
                ),
                onClick = openMyServices,
            )
        }
    }
}

@Composable
fun ErrorView(modifier: Modifier = Modifier) {
    // The error state is an empty AppCard with the same horizontal inset as the button.
    AppCard(
        modifier = modifier.padding(horizontal = MaterialTheme.spacings.small),
        content = {},
    )
}

@Composable
fun AccessServiceButton(
    title: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Padding comes before requiredHeight and clickable. The card and its click area therefore
    // stay inside the horizontal inset, and the card is exactly 72 dp tall.
    AppCard(
        modifier = modifier
            .padding(horizontal = MaterialTheme.spacings.small)
            .requiredHeight(height = 72.dp)
            .clickable(onClick = onClick),
    ) {
        Row(
            modifier = Modifier
                .padding(horizontal = MaterialTheme.spacings.medium)
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // weight(1f) lets the title take all the width the icon leaves free, which pushes the
            // arrow to the row's end.
            Text(
                text = title,
                modifier = Modifier.weight(1f),
                style = MaterialTheme.typography.body1.copy(fontWeight = FontWeight.SemiBold),
            )

            Icon(
                painter = painterResource(id = DesignR.drawable.ic_arrow_idfm),
                contentDescription = null,
                modifier = Modifier.height(12.dp),
                tint = MaterialTheme.colors.primary,
            )
        }
    }
}

@Composable
fun ServiceCard(
    service: MySpaceServiceItem,
    modifier: Modifier = Modifier,
    onClickItem: (MySpaceServiceItem) -> Unit = {},
) {

    // Keyed on service and onClickItem, one click lambda is reused until either changes, and it
    // passes this card's item to the callback.
    val onClick = remember(service, onClickItem) { { onClickItem(service) } }

    AppCard(
        modifier = modifier
            .requiredSize(width = 120.dp, height = 100.dp)
            .clickable(onClick = onClick),
    ) {
        // The logo loads asynchronously from logoUrl and is scaled with Fit inside the card, so it
        // is never cropped.
        AsyncImage(
            model = service.logoUrl,
            contentDescription = null,
            contentScale = ContentScale.Fit,
            modifier = Modifier.fillMaxSize(),
        )
    }
}

@Composable
fun ShimmerService(modifier: Modifier = Modifier) {
    // The shimmer card uses the same required size as ServiceCard.
    AppCard(
        modifier = modifier
            .requiredSize(width = 120.dp, height = 100.dp)
            .shimmerPlaceHolder(),
        content = {},
    )
}

@Preview
@Composable
private fun MyServicesScreenPreview() {
    // The theme wrapper has no content, so this preview renders an empty themed surface.
    PreviewInstantTheme {
    }
}
