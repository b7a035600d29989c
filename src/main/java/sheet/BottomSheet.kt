/*
 * Draws a sheet pinned to the bottom of its parent, its height read from BottomSheetState.offset
 * in pixels. BottomSheet stores the measured space and density in the state whenever they change,
 * then snaps to the current anchor; until then maxHeight is 0 and every anchor resolves to
 * minimumHeight. Content drives the state through dragBy while dragging and settle on release, and
 * settle animates to a neighbouring anchor or back to the current one.
 */
package sheet

import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.animate
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.Stable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import bottomsheet.DragHandleState

/** A height the sheet rests at, computed from the height the sheet may take. */
class BottomSheetAnchor(val name: String, val height: (maxHeight: Dp, density: Density) -> Dp)

/**
 * A sheet that rests at one of [anchors]; [offset] is its visible height in pixels. A drag that ends
 * more than [snapThreshold] away from the current anchor moves it to the next anchor that way.
 */
@Stable
class BottomSheetState internal constructor(
    initialAnchor: BottomSheetAnchor,
    internal var anchors: List<BottomSheetAnchor>,
    private val animationSpec: AnimationSpec<Float>,
    private val minimumHeight: () -> Dp,
    private val snapThreshold: () -> Dp,
) : DragHandleState {
    var currentAnchor by mutableStateOf(initialAnchor)
        private set
    /**
     * Starts at 0, so the sheet has no height until BottomSheet's first effect snaps it to an
     * anchor.
     */
    var offset by mutableFloatStateOf(0f)
        private set
    internal var maxHeight: Dp = 0.dp
    internal var screenDensity: Density = Density(1f)

    /**
     * Clamps the anchor's height to minimumHeight..maxHeight, lifting the top bound to
     * minimumHeight when less space is available, because coerceIn throws when its minimum exceeds
     * its maximum.
     */
    private fun heightOf(anchor: BottomSheetAnchor): Float =
        with(screenDensity) { anchor.height(maxHeight, screenDensity).coerceIn(minimumHeight(), maxHeight.coerceAtLeast(minimumHeight())).toPx() }

    /**
     * currentAnchor changes at once, before the animation starts from the present offset.
     */
    suspend fun animateTo(anchor: BottomSheetAnchor) {
        currentAnchor = anchor
        animate(offset, heightOf(anchor), animationSpec = animationSpec) { value, _ -> offset = value }
    }

    internal fun snapTo(anchor: BottomSheetAnchor) {
        currentAnchor = anchor
        offset = heightOf(anchor)
    }

    /** How far the sheet is from [from] towards [to], between 0 and 1. */
    fun progress(from: BottomSheetAnchor, to: BottomSheetAnchor): Float {
        val start = heightOf(from)
        val end = heightOf(to)
        // With both anchors at the same height there is no range to divide by, so progress jumps:
        // 1 once offset reaches that height, otherwise 0.
        if (start == end) return if (offset >= end) 1f else 0f
        return ((offset - start) / (end - start)).coerceIn(0f, 1f)
    }

    override fun dragBy(deltaPx: Float) {
        val lowest = with(screenDensity) { minimumHeight().toPx() }
        // A positive delta, a downward drag, lowers the sheet; the result stays within the same
        // bounds that heightOf uses.
        offset = (offset - deltaPx).coerceIn(lowest, with(screenDensity) { maxHeight.toPx() }.coerceAtLeast(lowest))
    }

    override suspend fun settle() {
        val sorted = anchors.sortedBy { heightOf(it) }
        // If currentAnchor is no longer in anchors, indexOf gives -1 and the lowest anchor is
        // taken as the current one.
        val index = sorted.indexOf(currentAnchor).coerceAtLeast(0)
        val moved = offset - heightOf(sorted[index])
        val threshold = with(screenDensity) { snapThreshold().toPx() }
        val target = when {
            // At either end getOrElse keeps the extreme anchor. Example: heights 200, 500 and 800
            // px, current 500, offset 620, threshold 48 px: moved is 120, above 48, so the sheet
            // goes to 800.
            moved > threshold -> sorted.getOrElse(index + 1) { sorted.last() }
            moved < -threshold -> sorted.getOrElse(index - 1) { sorted.first() }
            else -> sorted[index]
        }
        animateTo(target)
    }
}

/**
 * remember has no keys, so only the first initialAnchor, animationSpec and lambdas are kept; the
 * anchor list alone is replaced on every recomposition.
 */
@Composable
fun rememberBottomSheetState(
    initialAnchor: BottomSheetAnchor,
    anchors: List<BottomSheetAnchor>,
    animationSpec: AnimationSpec<Float>,
    minimumHeight: () -> Dp,
    snapThreshold: () -> Dp,
): BottomSheetState =
    remember { BottomSheetState(initialAnchor, anchors, animationSpec, minimumHeight, snapThreshold) }
        .also { it.anchors = anchors }

/** The sheet at the bottom of its parent, [state].offset high; its content can hold the drag handle. */
@Composable
fun BottomSheet(
    state: BottomSheetState,
    modifier: Modifier = Modifier,
    content: @Composable DragHandleState.() -> Unit,
) {
    val density = LocalDensity.current
    BoxWithConstraints(Modifier.fillMaxSize()) {
        val available = maxHeight
        LaunchedEffect(available, density) {
            state.maxHeight = available
            state.screenDensity = density
            state.snapTo(state.currentAnchor)
        }
        Box(modifier.align(Alignment.BottomCenter).height(with(density) { state.offset.toDp() })) {
            state.content()
        }
    }
}
