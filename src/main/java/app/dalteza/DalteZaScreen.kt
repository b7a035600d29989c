/*
 * Renders a vehicle map screen. A stateful entry collects the view model's state, ties vehicle
 * refreshing to the resumed lifecycle and sends vehicle clicks and direction choices back to the
 * view model. A stateless overload builds the layout from that state: a weighted map view,
 * direction buttons and two progress bars laid over the top. Errors are reported when the error
 * flag turns true.
 */
package app.dalteza

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.compose.LifecycleResumeEffect
import app.design.theme.SpacingTokens
import designsystem.toDp
import app.line3.Direction
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.map.camera.MapDelegate
import mapui.rememberMapLifecycleObserver
import ui.pellabex.SchedulesDirectionButton

// ── Public entry point ─────────────────────────────────────────────────────

@Composable
fun DalteZaScreen(
    viewModel: DalteZaViewModel,
    offsetProvider: () -> Dp,
    onError: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Recomposes on each new state emitted by the view model.
    val uiState by viewModel.uiState.collectAsState()

    // Vehicles are refreshed only while the screen is resumed
    LifecycleResumeEffect(Unit) {
        // Runs on every resume. The stop in onPauseOrDispose pairs each start with a stop when the
        // screen pauses or leaves composition.
        viewModel.startRefreshVehicles()
        onPauseOrDispose {
            viewModel.stopRefreshVehicles()
        }
    }

    // Vehicle clicks become polylines and direction choices become selections through the view
    // model. The stateless overload never touches the view model itself.
    DalteZaScreen(
        state = uiState,
        onVehicleClick = { viewModel.addPolyline(it) },
        offsetProvider = offsetProvider,
        modifier = modifier,
        onDirectionChange = { viewModel.selectDirection(it) },
        onError = onError,
    )
}

// ── Composable Entry ───────────────────────────────────────────────────────

@Composable
fun DalteZaScreen(
    state: DalteZaState,
    onVehicleClick: (MapDelegate) -> Unit,
    offsetProvider: () -> Dp,
    modifier: Modifier = Modifier,
    onDirectionChange: (Direction?) -> Unit = {},
    onError: () -> Unit,
) {
    val mapViewHolder = rememberMapLifecycleObserver()

    // Keyed on the flag, so onError fires once each time isError becomes true. A flag that stays
    // true does not fire again.
    LaunchedEffect(state.isError) {
        if (state.isError) {
            onError()
        }
    }

    // The content is shifted vertically by the offset supplied by the caller
    Box(modifier = modifier.offset { IntOffset(0, offsetProvider().roundToPx()) }) {
        Column(modifier = Modifier.fillMaxSize()) {
            // Map area
            AndroidView(
                factory = { context ->
                    CoroutineScope(Dispatchers.Main).launch {
                        // Runs in a main-thread coroutine, so setup happens after the factory has
                        // already returned mapViewHolder.get(). Each delegate that setup passes
                        // back goes to onVehicleClick.
                        mapViewHolder.setup { onVehicleClick(it) }
                    }

                    mapViewHolder.get()
                },
                modifier = Modifier.weight(0.7f),
                update = {},
            )
            Divider()
            // Bottom section: direction buttons
            DirectionLayout(
                state,
                onDirectionChange = onDirectionChange,
            )
        }
        // Declared after the Column inside the Box, so the 3 dp loading bar draws over the top
        // edge of the map.
        AnimatedVisibility(
            visible = state.isLoading,
            modifier = Modifier
                .fillMaxWidth()
                .height(3.dp)
                .align(Alignment.TopCenter),
            enter = fadeIn(),
            exit = fadeOut(),
        ) {
            LinearProgressIndicator(modifier = Modifier.fillMaxSize())
        }
        // Shown only when not loading, so it never overlaps the loading bar at the top.
        ShowCurrentProgress(state)
    }
}

@Composable
fun DirectionLayout(
    state: DalteZaState,
    modifier: Modifier = Modifier,
    onDirectionChange: (Direction?) -> Unit = {},
) {
    val selectedDirection = state.selectedDirection
    // Nothing is drawn until a direction is selected, even when directions exist.
    if (selectedDirection != null) {
        // The immutable copy is rebuilt only when the directions list changes, not on every
        // recomposition.
        val directions = remember(state.directions) { state.directions.toImmutableList() }

        SchedulesDirectionButton(
            directions,
            selectedDirection,
            modifier.padding(vertical = SpacingTokens.spacingXxs().toDp()).semantics {
                role = Role.Button
            },
            onDirectionChange,
        )
    }
}


@Composable
fun ShowCurrentProgress(state: DalteZaState) {
    // provide next refresh update time progress
    if (!state.isError && !state.isLoading && state.refreshTimerInMillis != null) {
        // This state lives inside the if block. When loading or an error hides the bar, the state
        // is dropped, and the next time the bar shows it restarts from empty.
        var progress by remember { mutableStateOf(0f) }
        // With refreshTimerInMillis = 30000, the animation moves from 0 to 1 linearly, reaching
        // 0.5 after 15 seconds.
        val animatedProgress by animateFloatAsState(
            targetValue = progress,
            animationSpec = tween(durationMillis = state.refreshTimerInMillis, easing = LinearEasing),
            label = "next-refresh",
        )
        // Animates from empty to full over the refresh interval
        LaunchedEffect(Unit) { progress = 1f }
        // Uses the determinate overload, so the bar follows animatedProgress instead of looping
        // like the loading bar.
        LinearProgressIndicator(
            progress = animatedProgress,
            modifier = Modifier.fillMaxWidth(),
        )
    }
}
