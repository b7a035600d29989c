/*
 * Draws a floating compass button whose icon turns with the map bearing and which slides in from
 * the right while the bearing is nonzero. A click only calls onResetBearing, and the button hides
 * only once the caller passes a bearing of exactly 0f.
 */
package com.calberio.tod.ui.components.map

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.material.FloatingActionButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.calberio.design.R

@Composable
fun CompassButton(
    bearing: Float,
    modifier: Modifier = Modifier,
    onResetBearing: () -> Unit) {
    // Only shown while the map is rotated away from north
    AnimatedVisibility(
        visible = bearing != 0f,
        enter = fadeIn() + slideInHorizontally(initialOffsetX = { it }),
        exit = fadeOut() + slideOutHorizontally(targetOffsetX = { it })
    ) {
        // The caller's modifier goes on the button inside the animation, not on the
        // AnimatedVisibility wrapper.
        FloatingActionButton(
            modifier = modifier,
            onClick = onResetBearing
        ) {
            // The icon turns by bearing in degrees, so 90f draws it a quarter turn clockwise.
            Image(
                painter = painterResource(id = R.drawable.ic_map_compass),
                contentDescription = null,
                modifier = Modifier
                    .rotate(bearing)
                    .defaultMinSize(minWidth = 56.dp, minHeight = 56.dp)
            )
        }
    }
}
