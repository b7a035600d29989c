/*
 * Draws a 36 dp circular, transparent button whose tinted swap icon spins half a turn on each
 * click. The caller's onClick runs first. A coroutine from the composition scope then animates a
 * remembered rotation value toward 180 or back to 0.
 */
package app.design.route

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import design.R as DesignR
import kotlinx.coroutines.launch
import localization.R as LocalizationR

/**
 * Circular button showing a swap icon whose rotation toggles between 0 and 180 degrees on each click.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun RouteHeaderSwapButton(
    modifier: Modifier = Modifier,
    label: String? = null,
    onClick: () -> Unit = {},
) {
    // Rotation in degrees, remembered across recompositions so the icon keeps its last
    // orientation.
    val swapRotation = remember { Animatable(0f) }
    // Click callbacks run outside a coroutine, so this scope, tied to the composition, is needed
    // to run the suspending animateTo.
    val coroutineScope = rememberCoroutineScope()
    // The result is not used.
    stringResource(LocalizationR.string.route_header_click_label)

    // The Surface overload that takes onClick needs the ExperimentalMaterialApi opt-in declared
    // above.
    Surface(
        shape = CircleShape,
        color = Color.Transparent,
        modifier = modifier.size(36.dp),
        onClick = {
            onClick()
            coroutineScope.launch {
                // The target is chosen from the current value. Only exactly 0 goes to 180. A click
                // mid-animation at, for example, 90 degrees sends it back to 0.
                val newRotation = if (swapRotation.value == 0f) 180f else 0f
                // Calling animateTo again while an animation runs cancels the running one and
                // starts from the current value.
                swapRotation.animateTo(newRotation, animationSpec = tween(300, easing = FastOutSlowInEasing))
            }
        },
    ) {
        // Reading swapRotation.value here makes each animation frame update the icon's rotation.
        // The label serves as the icon's content description.
        Image(
            painter = painterResource(DesignR.drawable.icon_navigation_swap),
            modifier = Modifier.fillMaxSize().rotate(swapRotation.value),
            contentDescription = label,
            colorFilter = ColorFilter.tint(colorResource(DesignR.color.swap_icon_tint)),
        )
    }
}
