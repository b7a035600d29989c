/*
 * Draws a looping, vertically scrolling wheel picker. A LazyColumn of Int.MAX_VALUE rows maps each
 * list index onto index % count and gives the caller a Modifier that fades and tilts each row by
 * its distance from the snap point. Snapper's fling behavior makes scrolls settle on an item. Item
 * measurements feed the shared itemHeight and itemWidth state, which sets the list height, the
 * edge padding, and the width and gap of the two dividers around the center row.
 */
@file:OptIn(ExperimentalSnapperApi::class)

package com.calberio.design.idfm.compose.components.wheelpicker

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.semantics.isTraversalGroup
import androidx.compose.ui.semantics.selectableGroup
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.max
import com.calberio.design.compose.ui.PreviewInstantTheme
import dev.chrisbanes.snapper.ExperimentalSnapperApi
import dev.chrisbanes.snapper.SnapperLayoutInfo
import dev.chrisbanes.snapper.rememberLazyListSnapperLayoutInfo
import dev.chrisbanes.snapper.rememberSnapperFlingBehavior
import kotlin.math.abs

/**
 * Starting width for items and dividers; it only grows as wider items are measured.
 */
private val wheelTextFieldMinWidth = 60.dp

/**
 * A customizable wheel picker.
 */
@Composable
public fun WheelPicker(
    count: Int,
    rowCount: Int,
    modifier: Modifier = Modifier,
    startIndex: Int = 0,
    onScrollFinished: (Int) -> Int? = { null },
    content: @Composable LazyItemScope.(Int, Modifier) -> Unit,
) {
    // The list starts one full cycle in, so rows above the start value exist; e.g. count 10,
    // startIndex 423 gives first visible index 433, which content shows as 3.
    val lazyListState = rememberLazyListState(startIndex + count)
    val snapperLayoutInfo = rememberLazyListSnapperLayoutInfo(lazyListState)

    // derivedStateOf lets this state change only when the index itself changes, not on every
    // scroll pixel.
    val firstVisible = remember { derivedStateOf { lazyListState.firstVisibleItemIndex } }
    // Runs on first composition and again on each change of first visible index, passing the raw
    // list index, not index % count.
    LaunchedEffect(firstVisible.value) {
        onScrollFinished(firstVisible.value)
    }

    // Both sizes start from defaults and are only raised by onSizeChanged below, so they never
    // shrink during this composition's lifetime.
    var itemHeight by remember { mutableStateOf(TextFieldDefaults.MinHeight) }
    var itemWidth by remember { mutableStateOf(wheelTextFieldMinWidth) }

    // E.g. a 56.dp item height with rowCount 5 gives a 280.dp tall list.
    val listHeight = remember(rowCount, itemHeight) {
        itemHeight * rowCount
    }

    val density = LocalDensity.current

    Box(
        modifier = modifier
            .semantics { isTraversalGroup = true },
        contentAlignment = Alignment.Center
    ) {
        LazyColumn(
            modifier = Modifier
                .height(listHeight)
                .semantics { selectableGroup() },
            state = lazyListState,
            // Pads so that the first and last items can reach the center row
            contentPadding = PaddingValues(vertical = itemHeight * ((rowCount - 1) / 2)),
            flingBehavior = rememberSnapperFlingBehavior(lazyListState = lazyListState),
        ) {
            // Int.MAX_VALUE rows make the wheel practically endless; count must be above zero,
            // because index % count divides by it.
            items(Int.MAX_VALUE) { index ->
                val rotation = calculateAnimatedRotationX(
                    lazyListState,
                    snapperLayoutInfo,
                    index,
                    rowCount
                )
                // Every row gets the same item slot, so row values repeat every count indices.
                content(
                    index % count,
                    Modifier.wrapContentWidth()
                        .wrapContentHeight()
                        .alpha(
                            calculateAnimatedAlpha(
                                lazyListState,
                                snapperLayoutInfo,
                                index,
                                rowCount
                            )
                        )
                        .graphicsLayer {
                            rotationX = rotation
                            // cameraDistance is in pixels, so it is scaled by density to keep the
                            // tilt perspective alike across screens.
                            cameraDistance = 8 * density.density
                        }
                        .onSizeChanged { intSize ->
                            with(density) {
                                // max keeps the largest size seen over all rows, so the dividers
                                // and row pitch fit the widest and tallest item.
                                itemWidth = max(itemWidth, intSize.width.toDp())
                                itemHeight = max(itemHeight, intSize.height.toDp())
                            }
                        },
                )
            }
        }
        // Two 2.dp dividers spaced one itemHeight apart and centered over the list frame the
        // selected row.
        Column(
            modifier = Modifier.align(Alignment.Center),
            verticalArrangement = Arrangement.spacedBy(itemHeight),
            horizontalAlignment = Alignment.Start
        ) {
            Divider(
                modifier = Modifier.width(itemWidth),
                color = MaterialTheme.colors.primary,
                thickness = 2.dp,
            )
            Divider(
                modifier = Modifier.width(itemWidth),
                color = MaterialTheme.colors.primary,
                thickness = 2.dp,
            )
        }
    }
}

/**
 * Row alpha from its pixel distance to the snap point: 1.2 at the snap point, falling linearly to
 * 0.2 one row away, and 0.2 beyond that.
 */
@Composable
private fun calculateAnimatedAlpha(
    lazyListState: LazyListState,
    snapperLayoutInfo: SnapperLayoutInfo,
    index: Int,
    rowCount: Int,
): Float {
    val distance = abs(snapperLayoutInfo.distanceToIndexSnap(index))
    val layoutInfo = remember { derivedStateOf { lazyListState.layoutInfo } }
    // Row height in pixels is the viewport split into rowCount rows; e.g. 500 px over 5 rows gives
    // 100 px.
    val itemHeight = layoutInfo.value.viewportSize.height.toFloat() / rowCount
    // With 100 px rows, a distance of 50 px gives 1.2 - 0.5 = 0.7, and 100 px gives 0.2, which
    // meets the outer value.
    return if (distance in 0..itemHeight.toInt()) {
        // We animate the alpha of currentItem
        1.2f - distance / itemHeight
    } else {
        0.2f
    }
}

/**
 * Tilt about the X axis grows by 20 degrees for each row of distance, with the opposite sign to
 * the distance.
 */
@Composable
private fun calculateAnimatedRotationX(
    lazyListState: LazyListState,
    snapperLayoutInfo: SnapperLayoutInfo,
    index: Int,
    rowCount: Int,
): Float {
    val distance = snapperLayoutInfo.distanceToIndexSnap(index)
    val layoutInfo = remember { derivedStateOf { lazyListState.layoutInfo } }
    val itemHeight = layoutInfo.value.viewportSize.height.toFloat() / rowCount
    // E.g. distance 100 px with 100 px rows gives -20 degrees; -200 px gives 40 degrees.
    val rotation = (distance / itemHeight) * -20f

    // 0/0 gives NaN when both the distance and the viewport height are zero, so the row is drawn
    // flat instead.
    return if (rotation.isNaN()) 0f else rotation
}

@Preview
@Composable
private fun WheelPickerPreview() {
    PreviewInstantTheme {
        // Shows ten values over five visible rows, starting at list index 433.
        WheelPicker(
            count = 10,
            rowCount = 5,
            startIndex = 423,
        ) { index, itemModifier ->
            Text(
                text = "Text $index",
                modifier = itemModifier,
            )
        }
    }
}
