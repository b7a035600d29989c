/*
 * Lays out screen content beneath a draggable bottom sheet and keeps the two in step. It measures
 * the container height, the sheet's own height and the sheet's top edge in the window. From these
 * it decides whether the sheet has reached the status bar, which squares the corners and pushes
 * the drag handle below the status bar. It also builds a cycle of detent-to-next-detent moves that
 * tapping the handle follows. The two saver extensions at the end let the move map and the
 * handle's arrow direction survive state restoration by storing detent identifiers and enum
 * ordinals.
 */
package bottomsheet

import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.shape.ZeroCornerSize
import androidx.compose.material3.LocalContentColor
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.listSaver
import androidx.compose.runtime.saveable.mapSaver
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.layout.positionInWindow
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.coerceAtLeast
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.max
import androidx.compose.ui.zIndex
import com.composables.core.BottomSheet
import bottomsheet.BottomSheetState
import com.composables.core.DragIndication
import com.composables.core.SheetDetent
import contentcolor.contentColorOn
import dragindication.DragDirection
import dragindication.DragDirectionIndicator
import kotlinx.coroutines.launch
import paddings.addPaddingValues
import paddings.sumPaddingValues
import shadow.elevationShadow
import theme.asColor
import theme.asDp
import tokens.ColorTokens
import tokens.DesignSystem
import tokens.ElevationShadow
import app.icons2.ShadowTokens
import app.icons2.SpacingTokens
import tokens.shadows

/**
 * The main content gets two paddings. The first keeps it clear of the visible part of the sheet,
 * minus the corner radius. The second also accounts for the corner radius. The sheet content
 * receives a top padding equal to the measured height of the drag indication.
 */
@Composable
fun AccessibleBottomSheetScaffold(
    sheetContent: @Composable ColumnScope.(PaddingValues) -> Unit,
    modifier: Modifier = Modifier,
    sheetModifier: Modifier = Modifier,
    contentModifier: Modifier = Modifier,
    state: AccessibleBottomSheetState = rememberAccessibleBottomSheetState(listOf(detentAtFraction(0.5f))),
    pointOfSale: BottomSheetState = rememberSheetState(state),
    sheetBackgroundColor: Color = ColorTokens.surface.asColor(),
    sheetCornerRadius: Dp = 30.dp,
    sheetShadow: ElevationShadow = DesignSystem.shadows.resolve(ShadowTokens.sheet),
    dragIndicationPadding: PaddingValues = PaddingValues(vertical = SpacingTokens.medium.asDp()),
    paddingStrategy: PaddingStrategy = PaddingStrategy.Default,
    applyStatusBarPadding: Boolean = true,
    content: @Composable (PaddingValues, PaddingValues) -> Unit,
) {
    val coroutineScope = rememberCoroutineScope()
    val density = LocalDensity.current

    val containerHeight = remember { mutableStateOf(0.dp) }
    val sheetHeight = remember { mutableStateOf(0.dp) }
    // Starts at Int.MAX_VALUE, which lies outside 0..threshold, so the sheet is not treated as at
    // the top before its first positioning pass.
    val sheetTop = remember { mutableIntStateOf(Int.MAX_VALUE) }

    val statusBars = WindowInsets.statusBars
    val statusBarTop = remember(statusBars) { statusBars.getTop(density) }

    // The sheet counts as fully expanded once its top reaches the status bar (with a small tolerance).
    val isSheetAtTop by remember(sheetTop.intValue, statusBarTop) {
        derivedStateOf {
            // For example, with a 63px status bar at density 2.625, 8.dp rounds to 21px, so the
            // threshold is 84px. A sheet top at 80px counts as at the top. A negative top, with
            // the sheet above the window, does not.
            val threshold = statusBarTop + with(density) { 8.dp.roundToPx() }
            sheetTop.intValue in 0..threshold
        }
    }

    val cornerRadius by animateDpAsState(
        if (isSheetAtTop) 0.dp else sheetCornerRadius,
        label = "CornerRadiuses",
    )
    val sheetShape = RoundedCornerShape(
        topStart = CornerSize(cornerRadius),
        topEnd = CornerSize(cornerRadius),
        bottomEnd = ZeroCornerSize,
        bottomStart = ZeroCornerSize,
    )

    // Moves the handle down by the status bar height only while the sheet sits at the top and
    // applyStatusBarPadding is set. The change is animated over 500ms.
    val dragIndicationTopPadding by animateDpAsState(
        if (isSheetAtTop && applyStatusBarPadding) {
            with(LocalDensity.current) {
                max(0.dp, WindowInsets.statusBars.getTop(this).toDp())
            }
        } else {
            0.dp
        },
        tween(500),
        label = "DragIndication top padding",
    )

    // For each detent, the detent reached by clicking the drag indication and the direction of that move.
    val transitionAnchors = rememberSaveable(
        state.detents,
        containerHeight.value,
        sheetHeight.value,
        saver = DetentTransition.transitionsSaver(state.detents),
    ) {
        // Each detent points to the next one in the list, and the last wraps to the first. For
        // example, [A, B, C] gives A→B, B→C and C→A. The map is recomputed whenever the detents or
        // either measured height change, because detent heights depend on them.
        state.detents.associateWith { sourceDetent ->
            val indexOfSourceDetent = state.detents.indexOf(sourceDetent)
            val sourceDetentHeight = sourceDetent.calculateDetentHeight(containerHeight.value, sheetHeight.value)
            val targetDetent = state.detents.getOrNull(indexOfSourceDetent + 1)
                ?: state.detents.getOrNull(0)
                ?: error("No detents available")
            val targetDetentHeight = targetDetent.calculateDetentHeight(containerHeight.value, sheetHeight.value)
            // The arrow points UP when the target detent is taller than the source. Equal heights
            // fall to DOWN.
            val transitionDirection = if (sourceDetentHeight < targetDetentHeight) {
                DragDirection.UP
            } else {
                DragDirection.DOWN
            }
            DetentTransition(transitionDirection, targetDetent)
        }
    }

    val transitionDirection = rememberSaveable(
        transitionAnchors,
        pointOfSale.currentDetent,
        saver = DragDirection.directionSaver(),
    ) {
        // With a single detent, that detent's target is itself, so no arrow direction is shown.
        if (transitionAnchors.size == 1) {
            DragDirection.NONE
        } else {
            // The non-null assertion requires the sheet's current detent to be one of
            // state.detents.
            transitionAnchors[pointOfSale.currentDetent]!!.direction
        }
    }

    // The container height is recorded after imePadding, so it shrinks while the keyboard is
    // shown. That in turn feeds the detent height calculations.
    Box(
        modifier = modifier
            .imePadding()
            .fillMaxSize()
            .onSizeChanged { size ->
                containerHeight.value = with(density) { size.height.toDp() }.coerceAtLeast(0.dp)
            },
    ) {
        val visibleSheetHeight by visibleSheetHeightAsState(pointOfSale)
        // For example, a visible sheet of 300dp with a 30dp radius gives a 270dp bottom padding.
        // The coercion keeps it at zero when the sheet is shorter than the radius.
        val contentPadding by animatePaddingAsState(
            PaddingValues(bottom = (visibleSheetHeight - sheetCornerRadius).coerceAtLeast(0.dp)),
            paddingStrategy,
        )

        // The second padding joins the content padding with an extra bottom of sheetCornerRadius
        // through addPaddingValues.
        content(contentPadding, addPaddingValues(contentPadding, PaddingValues(bottom = sheetCornerRadius)))

        // The shadow is applied before the clip so it is drawn outside the clipped shape. The
        // background comes after the clip so it follows the rounded corners. The window y recorded
        // here drives isSheetAtTop.
        BottomSheet(
            state = pointOfSale,
            modifier = sheetModifier
                .elevationShadow(sheetShadow, sheetShape)
                .clip(sheetShape)
                .background(sheetBackgroundColor)
                .onGloballyPositioned { coordinates ->
                    sheetTop.intValue = coordinates.positionInWindow().y.toInt()
                }
                .animateContentSize(),
        ) {
            Box(
                modifier = contentModifier
                    .fillMaxWidth()
                    .onSizeChanged { size ->
                        sheetHeight.value = with(density) { size.height.toDp() }
                    },
            ) {
                // Holds the drag indication's measured height and passes it to sheetContent as top
                // padding. The zIndex values draw the indication (100) above the content column
                // (10).
                val sheetPadding = remember { mutableStateOf(PaddingValues(0.dp)) }

                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .align(Alignment.TopStart)
                        .zIndex(10f),
                ) {
                    CompositionLocalProvider(LocalContentColor provides contentColorOn(sheetBackgroundColor)) {
                        sheetContent(sheetPadding.value)
                    }
                }

                DragDirectionIndicator(
                    transitionDirection,
                    {
                        // A tap animates to the target detent stored for whatever detent is
                        // current at the time of the tap.
                        coroutineScope.launch {
                            val transition = transitionAnchors[pointOfSale.currentDetent]!!
                            pointOfSale.animateTo(transition.targetDetent)
                        }
                    },
                    Modifier
                        .onSizeChanged { size ->
                            sheetPadding.value = PaddingValues(top = with(density) { size.height.toDp() })
                        }
                        .padding(
                            sumPaddingValues(PaddingValues(top = dragIndicationTopPadding), dragIndicationPadding)
                        )
                        .align(Alignment.TopCenter)
                        .zIndex(100f),
                ) {
                    DragIndication(
                        modifier = Modifier
                            .background(Color.Black.copy(alpha = 0.4f), RoundedCornerShape(100))
                            .width(32.dp)
                            .height(4.dp),
                    )
                }
            }
        }
    }
}

/**
 * Flattens the map into consecutive triples of source identifier, target identifier and direction
 * ordinal. On restore, the list is split back into threes. Each identifier is resolved against the
 * given detents with first, which throws if no detent has that identifier.
 */
fun DetentTransition.Companion.transitionsSaver(
    detents: List<SheetDetent>,
): Saver<Map<SheetDetent, DetentTransition>, *> =
    listSaver<Map<SheetDetent, DetentTransition>, Any?>(
        save = {
            buildList {
                // map is used only to run add for each entry; its result is discarded.
                it.toList().map { (detent, transition) ->
                    add(detent.identifier)
                    add(transition.targetDetent.identifier)
                    add(transition.direction.ordinal)
                }
            }
        },
        restore = { list ->
            list.chunked(3).associate { entry ->
                val detent = detents.first { it.identifier == entry[0] }
                val targetDetent = detents.first { it.identifier == entry[1] }
                // The saved ordinal is mapped back through DragDirection.entries, so restoring
                // relies on the enum order staying the same.
                val direction = DragDirection.entries[entry[2] as Int]
                detent to DetentTransition(direction, targetDetent)
            }
        },
    )

/**
 * Stores the direction as its ordinal under the "ordinal" key and reads it back through
 * DragDirection.entries.
 */
fun DragDirection.Companion.directionSaver(): Saver<DragDirection, *> =
    mapSaver(
        save = { mapOf("ordinal" to it.ordinal) },
        restore = { DragDirection.entries[it["ordinal"]!! as Int] },
    )
