/*
 * Draws a looping loading animation in which a bus image slides sideways over a flat ground strip,
 * and builds larger loading screens from it. MovingBus owns the only animation state.
 * MovingBusWithText stacks that bus above a title and a message, both taken from string resources.
 * MovingBusCard places that block inside a TicketingCard as the first item of a lazy list and
 * renders each extra message below it as a bulleted TextItem. The preview functions render each
 * level with sample strings.
 */
package com.`is`.android.billetique.nfc.common.components

import androidx.annotation.StringRes
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.calberio.design.compose.ui.PreviewInstantTheme
import app.textstyles.instantColors
import com.calberio.design.compose.util.spacings
import com.`is`.android.billetique.nfc.R
import com.`is`.android.billetique.nfc.ticketing.common.TicketingCard

import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf

@Composable
fun MovingBus(modifier: Modifier = Modifier) {
    // remember keeps the same Animatable across recompositions so the position is not reset each
    // frame. The start value of -1 places the bus one bus width left of its centred position.
    val animatable = remember { Animatable(-1f) }

    // Slides the bus across the container forever, expressed in bus widths
    LaunchedEffect(animatable) {
        // With infiniteRepeatable's default restart mode, each cycle runs linearly from -1 to 1.1
        // in 1500 ms and then jumps back to -1. For example, at 750 ms the value is -1 + 2.1 × 0.5
        // = 0.05. The effect key never changes, so the loop is launched once while this composable
        // stays in composition.
        animatable.animateTo(
            targetValue = 1.1f,
            animationSpec = infiniteRepeatable(
                animation = tween(durationMillis = 1_500, easing = LinearEasing)
            )
        )
    }

    val busWidth = dimensionResource(R.dimen.ticketing_header_bus_width)
    val busHeight = dimensionResource(R.dimen.ticketing_header_bus_height)
    val busContainerWidth = dimensionResource(R.dimen.ticketing_header_bus_container_width)
    val busGroundHeight = dimensionResource(R.dimen.ticketing_header_bus_ground_height)

    // clipToBounds cuts off any part of the bus that the offset pushes past the container edges,
    // so the bus appears to drive in and out of the box.
    Column(
        modifier = modifier
            .height(dimensionResource(R.dimen.ticketing_header_bus_container_height))
            .width(busContainerWidth)
            .clipToBounds(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Reading animatable.value here recomposes the image on every animation frame. offset
        // shifts only where the image is drawn, not its measured slot, so the ground strip below
        // never moves. For example, with a 40 dp bus and a value of 0.5, the image is drawn 20 dp
        // right of centre.
        Image(
            painter = painterResource(R.drawable.stif_ticketing_ic_loader_bus),
            contentDescription = null,
            modifier = Modifier
                .size(busWidth, busHeight)
                .wrapContentWidth(unbounded = true)
                .offset(x = busWidth * animatable.value)
        )
        // The ground strip is as wide as the container, so it stays still under the moving bus.
        Box(
            modifier = Modifier
                .size(busContainerWidth, busGroundHeight)
                .background(colorResource(R.color.ticketing_loader_railroad_color))
        )
    }
}

/**
 * Both ids are resolved with stringResource during composition. The fixed 35 dp gap and font sizes
 * override the theme's typography for this block only.
 */
@Composable
fun MovingBusWithText(
    @StringRes
    titleRes: Int,
    @StringRes
    messageRes: Int,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        MovingBus()
        Spacer(modifier = Modifier.height(35.dp))
        Text(
            text = stringResource(titleRes),
            style = MaterialTheme.typography.h6.copy(
                fontSize = 22.sp,
                lineHeight = 28.sp
            )
        )
        Spacer(modifier = Modifier.height(MaterialTheme.spacings.medium))
        Text(
            text = stringResource(messageRes),
            style = MaterialTheme.typography.body2.copy(
                fontSize = 15.sp,
                textAlign = TextAlign.Center,
                lineHeight = 22.sp
            )
        )
    }
}

/**
 * The defaults show the initialisation texts. An empty bottomMessagesRes list, the default,
 * renders the card alone. ImmutableList is a type Compose treats as stable, so the list does not
 * by itself force recomposition.
 */
@Composable
fun MovingBusCard(
    modifier: Modifier = Modifier,
    @StringRes
    titleRes: Int = R.string.initialisation_ongoing,
    @StringRes
    messageRes: Int = R.string.initialisation_description,
    @StringRes
    bottomMessagesRes: ImmutableList<Int> = persistentListOf()
) {
    // spacedBy puts a large theme gap between the card and each bullet line, and between bullet
    // lines.
    LazyColumn(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(MaterialTheme.spacings.large)
    ) {
        item {
            TicketingCard(
                modifier = Modifier.padding(vertical = MaterialTheme.spacings.small)
            ) {
                MovingBusWithText(
                    titleRes = titleRes,
                    messageRes = messageRes,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(vertical = 60.dp)

                )
            }
        }
        // Items are given no key, so they are identified by position, and a repeated id simply
        // shows the same text twice.
        items(bottomMessagesRes) { textRes ->
            TextItem(textRes = textRes)
        }
    }
}

/**
 * Draws a 7 dp filled circle as a bullet, vertically centred against one line of small body text.
 */
@Composable
private fun TextItem(@StringRes textRes: Int, modifier: Modifier = Modifier) {
    Row(
        modifier = modifier.padding(horizontal = MaterialTheme.spacings.small),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Box(
            modifier = Modifier
                .size(7.dp)
                .clip(CircleShape)
                .background(MaterialTheme.instantColors.darkGreyText)
        )
        Text(
            text = stringResource(textRes),
            modifier = Modifier.padding(start = MaterialTheme.spacings.small),
            style = MaterialTheme.typography.body2
        )
    }
}

@Composable
@Preview(showBackground = true)
private fun MovingBusPreview() {
    PreviewInstantTheme {
        MovingBus()
    }
}

@Composable
@Preview(showBackground = true)
private fun MovingBusWithTextPreview() {
    PreviewInstantTheme {
        MovingBusWithText(
            titleRes = R.string.explication_no_ticket_found_title,
            messageRes = R.string.wait_few_cycles
        )
    }
}

@Composable
@Preview(showBackground = true)
private fun MovingBusCardPreview() {
    PreviewInstantTheme {
        // The grey background and outer padding make the card's edges visible against the list in
        // the preview.
        MovingBusCard(
            modifier = Modifier
                .background(Color.LightGray)
                .padding(MaterialTheme.spacings.large),
            titleRes = R.string.initialisation_ongoing,
            messageRes = R.string.initialisation_description,
            bottomMessagesRes = persistentListOf(
                R.string.initialisation_bus_preparation,
                R.string.initialisation_bus_deployment,
                R.string.initialisation_bus_ventilation,
                R.string.initialisation_bus_installation
            )
        )
    }
}
