/*
 * Shows a zoomable view under a hint overlay and ties both to a map state and a pager. The showMap
 * flag decides what happens to the map state: when it is true, disableAllFlags is called on it;
 * when it is false, resetMap runs, both when the flag changes and on horizontal drags. When
 * showMap is true, a leftward drag moves the pager forward. One MutableState controls the hint and
 * is shared by the timer effect, the tap handler and the pinch handler, so any of them can hide
 * it.
 */
package app.ixdanix.compose

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectHorizontalDragGestures
import androidx.compose.foundation.gestures.detectTransformGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import ovh.plrapps.mapcompose.ui.state.MapState as ConnectionState
import kotlinx.coroutines.launch
import resources.NetworkPlansDrawables
import feature.transport.svg.MultiWebpZoomer
import map.layout.disableAllFlags
import map.layout.enableMarkerOverlay
import map.layout.enableTileOverlay

@Composable
fun NetworkSchematicScreen(
    mapState: ConnectionState,
    showMap: Boolean,
    pagerState: PagerState,
    modifier: Modifier = Modifier
) {
    // Starts true so the hint shows on first composition, and remember keeps it across
    // recompositions.
    val showPopup = remember { mutableStateOf(true) }
    // Tied to this composition, so the pager scrolls started from drag callbacks run as coroutines
    // of this screen.
    val scope = rememberCoroutineScope()

    // Reruns whenever showMap flips; a false value resets the map state instead of calling disableAllFlags.
    LaunchedEffect(key1 = showMap) {
        if (showMap) {
            mapState.disableAllFlags()
        } else {
            resetMap(mapState)
        }
    }

    // The zoom hint hides itself after five seconds.
    LaunchedEffect(showPopup.value) {
        if (showPopup.value) {
            // If the hint is dismissed sooner, the key changes and this coroutine is cancelled
            // before it writes.
            kotlinx.coroutines.delay(5000)
            showPopup.value = false
        }
    }

    Box(
        modifier = modifier
            .fillMaxSize()
            .pointerInput(showMap) {
                // A leftward swipe past the touch slop moves the pager to the next page.
                detectHorizontalDragGestures { _, dragAmount ->
                    if (showMap && dragAmount < 0 && kotlin.math.abs(dragAmount) > viewConfiguration.touchSlop) {
                        // The check applies to each drag event: with a touch slop of 8 px, a step
                        // of -12 scrolls, but a step of -5 or +12 does not.
                        scope.launch { pagerState.scrollToNextPage() }
                    }
                    // Runs on every horizontal drag event, whatever its direction, while showMap
                    // is not set.
                    if (!showMap) resetMap(mapState)
                }
            }
    ) {
        // Drawn first, so the hint sits above it in the Box.
        MultiWebpZoomer()
        AnimatedVisibility(
            visible = showPopup.value,
            exit = fadeOut()
        ) {
            PopupContent(showPopup)
        }
    }
}

@Composable
private fun AnimatedVisibilityScope.PopupContent(showPopup: MutableState<Boolean>) {
    // hidePopup sets the shared state to false, and AnimatedVisibility then fades the hint out.
    PopupZoomLayout(onPopupDismiss = { hidePopup(showPopup) })
}

private fun hidePopup(showPopup: MutableState<Boolean>) {
    showPopup.value = false
}

@Composable
private fun PopupZoomLayout(
    onPopupDismiss: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Any pinch zoom dismisses the hint.
    val zoomModifier = Modifier.pointerInput(Unit) {
        // zoom is the scale change for the event, so pans or rotations alone leave the hint
        // showing, while a zoom of 1.05 dismisses it.
        detectTransformGestures { _, _, zoom, _ ->
            if (zoom != 1f) onPopupDismiss()
        }
    }

    val scrWidth = with(LocalConfiguration.current) { screenWidthDp.dp }
    Box(
        modifier = modifier
            .fillMaxSize()
            .clickable(onClick = onPopupDismiss)
            .then(zoomModifier),
        contentAlignment = androidx.compose.ui.Alignment.Center
    ) {
        // Modifier order matters: the dimmed background covers the full screen width, and the 96
        // dp padding insets the white-tinted image inside it.
        Image(
            painter = painterResource(id = NetworkPlansDrawables.schematic),
            contentDescription = null,
            modifier = Modifier
                .align(androidx.compose.ui.Alignment.Center)
                .width(scrWidth)
                .background(Color.Black.copy(alpha = 0.3f))
                .padding(96.dp)
                .align(androidx.compose.ui.Alignment.Center),
            colorFilter = ColorFilter.tint(Color.White)
        )
    }
}

/**
 * Called when showMap turns false and on every horizontal drag while it stays false.
 */
private fun resetMap(mapState: ConnectionState) {
    mapState.enableTileOverlay()
    mapState.enableMarkerOverlay()
}
