/*
 * Draws a looping tram loading animation and offers it in three layouts: on its own, with an
 * optional title and message, and inside a card followed by two bulleted notices. MovingTram holds
 * the only animation state, a remembered Animatable whose value drives a horizontal offset. The
 * other composables only place it next to text. Sizes, colours and strings come from resources and
 * the theme spacings.
 */
package com.calberio.design.idfm.compose.components.common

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
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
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
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import design.compose.common.AppCard
import app.textstyles.instantColors
import com.calberio.design.compose.util.spacings
import com.calberio.design.idfm.compose.R

@Composable
fun MovingTram(modifier: Modifier = Modifier) {
    // Horizontal position of the tram, as a fraction of its width, looping from left to past the right edge
    val positionState = remember { Animatable(-1f) }
    // Keyed on the remembered Animatable, so the animation starts once when MovingTram enters
    // composition and is cancelled when it leaves. Recomposition does not restart it.
    LaunchedEffect(positionState) {
        // Each 2700 ms cycle moves linearly from -1 to 1.10, then jumps back to -1, because
        // infiniteRepeatable restarts by default. Halfway through, at 1350 ms, the value is -1 +
        // 2.1 × 0.5 = 0.05.
        positionState.animateTo(
            1.10f,
            infiniteRepeatable(
                tween(2700, easing = LinearEasing)
            )
        )
    }
    val widthPx = dimensionResource(R.dimen.ticketing_header_tram_width)
    val heightPx = dimensionResource(R.dimen.ticketing_header_tram_height)
    val groundHeightPx = dimensionResource(R.dimen.ticketing_header_tram_ground_height)
    // clipToBounds hides the tram while its offset places it outside the container, so it seems to
    // drive in from the left and out past the right edge.
    Column(
        modifier = modifier
            .height(dimensionResource(R.dimen.ticketing_header_tram_container_height))
            .width(dimensionResource(R.dimen.ticketing_header_tram_container_width))
            .clipToBounds(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The text and the image are both centred. The image is drawn after the text, so the tram
        // passes over the label.
        Box(contentAlignment = Alignment.Center) {
            Text(
                text = stringResource(id = R.string.common_stif_ticketing_loader_text),
                modifier = Modifier.align(Alignment.Center),
                style = MaterialTheme.typography.body2.copy(fontWeight = FontWeight.Bold)
            )
            // offset moves only where the image is drawn, not its layout, so the moving tram never
            // resizes the Box. At a value of 0.05 and a tram width w, the tram is drawn 0.05w
            // right of centre.
            Image(
                painter = painterResource(id = R.drawable.stif_ticketing_ic_loader_tram),
                contentDescription = null,
                modifier = Modifier
                    .size(widthPx, heightPx)
                    .wrapContentWidth(unbounded = true)
                    .offset(x = widthPx * positionState.value),
            )
        }
        // Ground strip below the tram, exactly as wide as the tram.
        Box(
            modifier = Modifier
                .size(widthPx, groundHeightPx)
                .background(colorResource(id = R.color.ticketing_loader_railroad_color))
        )
    }
}

@Composable
fun MovingTramWithText(
    modifier: Modifier = Modifier,
    @StringRes titleRes: Int? = null,
    @StringRes messageRes: Int? = null
) {
    // spacedBy adds the large gap only between children that are emitted, so a null title or
    // message leaves no extra space.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(MaterialTheme.spacings.large),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        MovingTram(
            modifier = Modifier.padding(vertical = MaterialTheme.spacings.small)
        )
        // A null id skips the title entirely. The message below follows the same rule.
        titleRes?.let {
            Text(
                text = stringResource(id = titleRes),
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.h4.copy(
                    fontSize = 22.sp,
                    fontWeight = FontWeight.Normal,
                    lineHeight = 28.sp
                )
            )
        }
        messageRes?.let {
            Text(
                text = stringResource(id = messageRes),
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.body1,
            )
        }
    }
}

@Composable
fun MovingTramCard(modifier: Modifier = Modifier) {
    Column(modifier = modifier) {
        // Only the tram goes inside the card. The two notices are laid out under it.
        AppCard(content = {
            MovingTram()
        })
        TextItem(R.string.common_initialisation_warning_active)
        TextItem(R.string.common_initialisation_warning_energy)
    }
}

@Composable
private fun TextItem(@StringRes textRes: Int, modifier: Modifier = Modifier) {
    Column(
        modifier = modifier
    ) {
        // Each item begins with its own large gap, which also separates the first notice from the
        // card above it.
        Spacer(Modifier.height(MaterialTheme.spacings.large))
        Row(
            modifier = Modifier.padding(horizontal = MaterialTheme.spacings.small),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Round 7 dp bullet in the theme's dark grey text colour, vertically centred with the
            // text.
            Box(
                modifier = Modifier
                    .size(7.dp)
                    .clip(CircleShape)
                    .background(MaterialTheme.instantColors.darkGreyText)
            )
            Text(
                modifier = Modifier.padding(start = MaterialTheme.spacings.small),
                text = stringResource(id = textRes),
                style = MaterialTheme.typography.body1,
            )
        }
    }
}

@Preview
@Composable
fun MovingTramPreview() {
    MovingTram()
}

@Preview
@Composable
fun MovingTramWithTextPreview() {
    // Passes both string ids so the preview shows the title and the message under the tram.
    MovingTramWithText(
        titleRes = R.string.common_ticketing_loading_operation,
        messageRes = R.string.common_ticketing_loading_message,
    )
}
