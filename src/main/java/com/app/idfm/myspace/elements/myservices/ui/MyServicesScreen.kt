/*
 * Shows a horizontal row of service logo cards, with a crossfade between three shimmer
 * placeholders while loading, an error card, and the loaded logos, optionally followed by a wide
 * access button. MyServicesScreen reads a ServicesState and hands each case to ShimmerService,
 * ErrorView or ServiceCard, while taps go back to the caller through onClickItem and
 * openMyServices. The button's label depends on whether the user is connected.
 */
package com.app.idfm.myspace.elements.myservices.ui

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
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import coil.compose.AsyncImage

import com.app.idfm.R
import com.app.idfm.myspace.elements.myservices.domain.model.MySpaceServiceItem
import com.app.idfm.feature.myspace.menu.ui.ServicesState
import design.compose.common.AppCard
import com.calberio.design.compose.ui.PreviewInstantTheme
import com.calberio.design.compose.util.shimmerPlaceHolder
import com.calberio.design.compose.util.spacings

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
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Crossfade animates whenever servicesState changes, and the lambda must read the state it
        // is given (it) rather than servicesState, so the outgoing content keeps drawing its old
        // state during the fade.
        Crossfade(targetState = servicesState, label = "MyServicesChangeStateAnimation") {
            // Branch order is the priority: loading wins over error, and error wins over services.
            // If none of them holds, the row area renders nothing.
            when {
                it.loading -> LazyRow(
                    contentPadding = PaddingValues(horizontal = MaterialTheme.spacings.small),
                    horizontalArrangement = Arrangement.spacedBy(MaterialTheme.spacings.small)
                ) {
                    // Three fixed placeholders stand in for the real cards. They match
                    // ServiceCard's size, so the row keeps its height when the fade swaps in the
                    // logos.
                    items(count = 3) {
                        ShimmerService()
                    }
                }
                it.error -> ErrorView()
                it.services != null -> {
                    // Held in a local so the key and item lambdas both index the same list that
                    // was checked for null above.
                    val services = it.services
                    LazyRow(
                        contentPadding = PaddingValues(horizontal = MaterialTheme.spacings.small),
                        horizontalArrangement = Arrangement.spacedBy(MaterialTheme.spacings.small)
                    ) {
                        items(
                            count = services.size,
                            key = { index -> services[index].id }
                        ) { index ->
                            val item = services[index]
                            ServiceCard(service = item, onClickItem = onClickItem)
                        }
                    }
                }
            }
        }

        if (showAccessServiceButton) {
            // The label is chosen by connection state: when isUserConnected is false,
            // my_space_my_services_discrover is used instead of the manage text.
            AccessServiceButton(
                title = stringResource(
                    if (isUserConnected) R.string.my_space_my_services_manage else R.string.my_space_my_services_discrover
                ),
                onClick = openMyServices,
                modifier = Modifier.padding(top = MaterialTheme.spacings.medium)
            )
        }

    }
}

@Composable
fun ErrorView(
    modifier: Modifier = Modifier
) {
    AppCard(
        modifier = modifier.padding(horizontal = MaterialTheme.spacings.small)
    ) {

    }
}

@Composable
fun AccessServiceButton(
    title: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Modifier order matters here: the horizontal padding is applied before clickable, so the
    // padded margin does not react to taps. Only the 72dp-high card area does.
    AppCard(
        modifier = modifier
            .padding(horizontal = MaterialTheme.spacings.small)
            .requiredHeight(72.dp)
            .clickable(onClick = onClick),
    ) {
        Row(
            modifier = Modifier
                .padding(horizontal = MaterialTheme.spacings.medium)
                .fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = title,
                modifier = Modifier.weight(1f),
                style = MaterialTheme.typography.body1.copy(fontWeight = FontWeight.SemiBold)
            )

            Icon(
                painter = painterResource(id = com.calberio.design.idfm.compose.R.drawable.ic_arrow_idfm),
                contentDescription = null,
                modifier = Modifier.height(12.dp),
                tint = MaterialTheme.colors.primary
            )
        }
    }
}

@Composable
fun ServiceCard(
    service: MySpaceServiceItem,
    modifier: Modifier = Modifier,
    onClickItem: (MySpaceServiceItem) -> Unit = {}
) {
    AppCard(
        modifier = modifier
            .requiredSize(120.dp, 100.dp)
            .clickable(onClick = { onClickItem(service) })
    ) {
        AsyncImage(
            model = service.logoUrl,
            contentDescription = null,
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Fit
        )
    }
}

@Composable
fun ShimmerService(modifier: Modifier = Modifier) {
    AppCard(
        modifier = modifier
            .requiredSize(120.dp, 100.dp)
            .shimmerPlaceHolder()
    ) { }
}

@Preview(showBackground = true)
@Composable
private fun MyServicesScreenPreview() {
    PreviewInstantTheme {
        // The preview uses ServicesState's default values, so which branch it shows depends on
        // those defaults.
        MyServicesScreen(
            isUserConnected = true,
            showAccessServiceButton = true,
            servicesState = ServicesState())
    }

}
