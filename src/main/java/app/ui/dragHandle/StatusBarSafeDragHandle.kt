/*
 * Draws the Material 3 bottom sheet drag handle and shifts it down so it sits below the status
 * bar. After each global layout, updateOffset compares the handle column's root position plus the
 * caller's offset with the status bar inset. It stores the needed shift in translationY as Dp.
 * applyTranslation reads that state inside the drag handle's graphics layer and turns it back into
 * pixels.
 */
package app.ui.dragHandle

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.statusBars
import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInRoot
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * A drag handle for a bottom sheet that is positioned beneath the status bar.
 *
 * @param offset Optional offset in pixels to add to the position calculation.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun StatusBarSafeDragHandle(
    modifier: Modifier = Modifier,
    offset: () -> Int = ::zeroOffset,
) {
    val density = LocalDensity.current
    val statusBar = WindowInsets.statusBars
    // The status bar top inset in pixels, read on every composition so later changes apply.
    val statusTopPx = statusBar.getTop(density)
    // Kept across recompositions and shared by the layout callback, which writes it, and the
    // graphics layer, which reads it.
    val translationY = remember { mutableStateOf(0.dp) }

    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
        modifier =
            modifier
                .onGloballyPositioned { coordinates ->
                    updateOffset(statusTopPx, offset, density, translationY, coordinates)
                },
    ) {
        BottomSheetDefaults.DragHandle(
            modifier =
                Modifier
                    .graphicsLayer {
                        applyTranslation(translationY.value, this)
                    },
        )
    }
}

private fun zeroOffset() = 0

private fun updateOffset(
    statusTopPx: Int,
    offset: () -> Int,
    density: Density,
    translationY: MutableState<Dp>,
    layoutCoordinates: LayoutCoordinates,
) {
    // A node without a parent has no root position to compare against, so the last translation
    // stays.
    if (layoutCoordinates.parentLayoutCoordinates == null) return
    val positionInRoot = layoutCoordinates.positionInRoot()
    val top = positionInRoot.y.toInt()
    // With a 100 px inset, top at 20, offset 0 and 16 dp at density 2 giving 32 px, the shift is
    // 100 - 20 - 32 = 48 px, or 24 dp. A handle already lower than that gives a negative value,
    // which is clamped to 0.
    val computedOffset = statusTopPx - (top + offset()) - with(density) { 16.dp.toPx() }.toInt()
    translationY.value = with(density) { computedOffset.coerceAtLeast(0).toDp() }
}

private fun applyTranslation(
    translationY: Dp,
    graphicsLayerScope: GraphicsLayerScope,
) {
    graphicsLayerScope.translationY = with(graphicsLayerScope) { translationY.toPx() }
}
