/*
 * Draws an animated loading indicator: a tram image slides over a bold label above a colored rail
 * strip, inside a fixed-size column that clips it. MovingTram owns the looping animation state,
 * and MovingTramWithText stacks it with optional title and subtitle text spaced by theme spacing
 * tokens.
 */
package app.ui.loading

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import app.R
import app.design.theme.SpacingTokens
import app.design.theme.resolveSpacing

@Composable
fun MovingTram(modifier: Modifier = Modifier) {
    // Starting at -1 shifts the tram one full tram width to the left, since the offset is
    // tramWidth times this value; remember keeps the same Animatable across recompositions.
    val posX = remember { Animatable(-1f) }

    // The key is the remembered Animatable, so the effect starts once while the composable stays
    // composed. animateTo never returns because the spec repeats forever: each 2700 ms cycle moves
    // linearly from -1 to 1.1 and then restarts at -1.
    LaunchedEffect(posX) {
        posX.animateTo(
            targetValue = 1.1f,
            animationSpec = infiniteRepeatable(
                animation = tween(durationMillis = 2700, easing = LinearEasing)),
        )
    }

    val tramWidth = dimensionResource(R.dimen.tram_width)
    val tramHeight = dimensionResource(R.dimen.tram_height)
    val railHeight = dimensionResource(R.dimen.rail_height)

    // clipToBounds hides the tram while its offset lies outside the column, for example at 1.1 it
    // sits 1.1 tram widths to the right.
    Column(
        modifier = modifier
            .height(dimensionResource(R.dimen.moving_tram_height))
            .width(dimensionResource(R.dimen.moving_tram_width))
            .clipToBounds(),
        horizontalAlignment = Alignment.CenterHorizontally) {

        // The image is drawn after the text, so the tram passes over the label. Unbounded
        // wrapContentWidth keeps the image at its full tram width even when the parent is
        // narrower.
        Box(contentAlignment = Alignment.Center) {
            Text(
                text = stringResource(R.string.moving_tram_label),
                modifier = Modifier.align(Alignment.Center),
                style = MaterialTheme.typography.titleMedium.copy(fontWeight = FontWeight.Bold),
            )

            // The tram slides horizontally, proportionally to the animated position
            Image(
                painter = painterResource(R.drawable.ic_tram),
                contentDescription = null,
                modifier = Modifier
                    .size(tramWidth, tramHeight)
                    .wrapContentWidth(unbounded = true)
                    .offset(x = tramWidth * posX.value),
            )
        }

        // Rails under the tram
        Box(modifier = Modifier.size(tramWidth, railHeight).background(colorResource(R.color.moving_tram_rail)))
    }
}

@Composable
fun MovingTramWithText(modifier: Modifier = Modifier, title: String? = null, subtitle: String? = null) {

    Column(modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(resolveSpacing(SpacingTokens.spacingLg)),
        horizontalAlignment = Alignment.CenterHorizontally) {

        MovingTram(modifier = Modifier.padding(vertical = resolveSpacing(SpacingTokens.spacingSm)))

        // A null title or subtitle emits nothing, so spacedBy adds gaps only between the items
        // actually shown.
        if (title != null) {
            Text(text = title, textAlign = TextAlign.Center, style =  MaterialTheme.typography.bodyLarge)
        }

        if (subtitle != null) {
            Text(text = subtitle, style =  MaterialTheme.typography.bodyMedium)
        }
    }
}
