/*
 * Draws a vertical wheel picker that repeats its items endlessly, fading and tilting each row by
 * its distance from the snap position. WheelPicker builds a LazyColumn of Int.MAX_VALUE rows whose
 * indexes wrap around itemCount, and the two calculate functions turn each row's snap distance
 * into a rotation and an alpha. The size of the rendered content is fed back through onSizeChanged
 * into shared state that sets the container height, the padding and the spacing of two dividers
 * marking the selection band.
 */
package wheelpicker

import android.annotation.SuppressLint
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.InputMode
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalInputModeManager
import androidx.compose.ui.semantics.disabled
import androidx.compose.ui.semantics.hideFromAccessibility
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import snapping.SnapLayoutInfo
import snapping.rememberLazyListSnapLayoutInfo
import snapping.rememberSnapFlingBehavior

/**
 * Used as the minimum width of each item and as the starting divider width, not as a height.
 */
val ItemHeight = 60.dp

/**
 * Starts at initialIndex + itemCount so there is a full cycle of rows above the start and the
 * wheel can scroll upward at once.
 */
@SuppressLint("FrequentlyChangingValue")
@Composable
fun WheelPicker(
    itemCount: Int,
    visibleItemCount: Int,
    modifier: Modifier = Modifier,
    initialIndex: Int = 0,
    onIndexChanged: (Int) -> Int? = { null },
    content: @Composable LazyItemScope.(Int, Modifier) -> Unit
) {
    val lazyListState = rememberLazyListState(
        initialFirstVisibleItemIndex = initialIndex + itemCount
    )
    val snapLayoutInfo = rememberLazyListSnapLayoutInfo(lazyListState)

    val firstVisibleItemIndex by remember {
        derivedStateOf { lazyListState.firstVisibleItemIndex }
    }

    // Runs again whenever the first visible row changes and passes that raw position in the
    // endless list, not the wrapped index; the returned value is ignored.
    LaunchedEffect(firstVisibleItemIndex) {
        onIndexChanged(firstVisibleItemIndex)
    }

    // Start from the button minimum height and ItemHeight until the first item is measured, after
    // which onSizeChanged overwrites both.
    val heightDp = remember { mutableStateOf(ButtonDefaults.MinHeight) }
    val widthDp = remember { mutableStateOf(ItemHeight) }
    val containerHeight = remember(heightDp.value, visibleItemCount) {
        heightDp.value * visibleItemCount
    }
    val localDensity = LocalDensity.current
    val inputModeManager = LocalInputModeManager.current
    // While input is in keyboard mode, touch scrolling is turned off below.
    val isKeyboard = remember {
        derivedStateOf {
            inputModeManager.inputMode == InputMode.Keyboard
        }
    }.value

    Box(
        modifier = modifier
            .semantics(mergeDescendants = false) {
                hideFromAccessibility()
                disabled()
            },
        contentAlignment = Alignment.Center
    ) {
        val flingBehavior = rememberSnapFlingBehavior(lazyListState)
        LazyColumn(
            modifier = Modifier
                .height(containerHeight)
                .semantics(mergeDescendants = false) {
                    hideFromAccessibility()
                    disabled()
                },
            state = lazyListState,
            contentPadding = PaddingValues(
                vertical = heightDp.value * ((visibleItemCount - 1) / 2)
            ),
            flingBehavior = flingBehavior,
            userScrollEnabled = !isKeyboard
        ) {
            items(Int.MAX_VALUE) { index ->
                // The list repeats endlessly, so the shown item wraps around itemCount
                val actualIndex = index % itemCount

                val rotationX = calculateAnimatedRotationX(
                    lazyListState = lazyListState,
                    snapLayoutInfo = snapLayoutInfo,
                    targetIndex = index,
                    visibleItemCount = visibleItemCount
                )
                val alpha = calculateAnimatedAlpha(
                    lazyListState = lazyListState,
                    snapLayoutInfo = snapLayoutInfo,
                    targetIndex = index,
                    visibleItemCount = visibleItemCount
                )

                Box(
                    modifier = Modifier
                        .alpha(alpha)
                        .graphicsLayer {
                            this.rotationX = rotationX
                        },
                    contentAlignment = Alignment.Center
                ) {
                    content(
                        actualIndex,
                        Modifier
                            .sizeIn(minWidth = ItemHeight, minHeight = ButtonDefaults.MinHeight)
                            .onSizeChanged {
                                // Each composed item writes its measured size here, so the
                                // container height, padding and divider spacing follow the real
                                // content size.
                                with(localDensity) {
                                    heightDp.value = it.height.toDp()
                                    widthDp.value = it.width.toDp()
                                }
                            }
                    )
                }
            }
        }
        // The two dividers are spaced one row height apart and centered, framing the selected row.
        Column(
            modifier = Modifier
                .align(Alignment.Center)
                .focusable(enabled = false),
            verticalArrangement = Arrangement.spacedBy(heightDp.value)
        ) {
            HorizontalDivider(
                modifier = Modifier.width(widthDp.value),
                thickness = 2.dp,
                color = MaterialTheme.colorScheme.outline
            )
            HorizontalDivider(
                modifier = Modifier.width(widthDp.value),
                thickness = 2.dp,
                color = MaterialTheme.colorScheme.outline
            )
        }
    }
}

@Composable
fun calculateAnimatedRotationX(
    lazyListState: LazyListState,
    snapLayoutInfo: SnapLayoutInfo,
    targetIndex: Int,
    visibleItemCount: Int
): Float {
    // Signed distance from the snap position as reported by snapLayoutInfo; its sign sets the tilt
    // direction.
    val relativeOffset = snapLayoutInfo.distanceToIndex(targetIndex)

    val layoutInfo = remember {
        derivedStateOf { lazyListState.layoutInfo }
    }

    // Viewport height divided by visibleItemCount, which is the height of one row slot in pixels.
    val itemsPerViewport =
        layoutInfo.value.viewportSize.height.toFloat() / visibleItemCount.toFloat()

    // Each row slot of distance tilts the row by 20 degrees: at 300 px viewport and 5 visible, 60
    // px per slot, an offset of 60 gives -20 degrees. A zero viewport with zero offset gives NaN,
    // which is mapped to 0.
    return (relativeOffset / itemsPerViewport * -20f)
        .run {
            if (isNaN()) 0f else this
        }
}

@Composable
fun calculateAnimatedAlpha(
    lazyListState: LazyListState,
    snapLayoutInfo: SnapLayoutInfo,
    targetIndex: Int,
    visibleItemCount: Int
): Float {
    // The absolute distance is cut to a whole number of pixels, so the direction does not matter
    // for fading.
    val relativeOffset = Math.abs(snapLayoutInfo.distanceToIndex(targetIndex)).toInt()

    val layoutInfo = remember {
        derivedStateOf { lazyListState.layoutInfo }
    }

    val itemsPerViewport =
        layoutInfo.value.viewportSize.height.toFloat() / visibleItemCount.toFloat()

    val isWithinVisibleRange = relativeOffset in 0..itemsPerViewport.toInt()

    val alpha = if (isWithinVisibleRange) {
        // Falls linearly from 1.45 at the snap position to 0.45 one slot away: with 60 px per
        // slot, 30 px gives 0.95 and 60 px gives 0.45, matching the value used farther out.
        1.45f - relativeOffset.toFloat() / itemsPerViewport
    } else {
        0.45f
    }

    return alpha
}
