/*
 * Turns a tap on a Compose node into a position relative to the outermost main scrolling container
 * holding it. This happens only when both heatmap flags are on and the target carries a Compose
 * payload. The resolver walks up from the node collecting scrollable ancestors and picks the
 * outermost main one. It then shifts the tap into that container's scrolled content space and
 * converts it to dp. Any other case returns null.
 */
package app.targeting

import app.di12.AppContainer
import app.tracking.Position
import compose.ComposeGestureTargetPayload
import composetree.ComposeNode
import device.DeviceInfo
import features.FeatureFlags
import gesture.GestureTarget
import log.Logger
import positioning.TargetPositionResolver

/**
 * An implementation of [TargetPositionResolver] that can handle Compose targets.
 * Positions are made relative to the outermost main scrollable that contains the target.
 */
class ComposeTargetPositionResolver(
    private val deviceInfo: DeviceInfo
) : TargetPositionResolver {

    private val logger = Logger("TargetPositionResolverCompose")

    override fun resolve(
        gestureTarget: GestureTarget,
        x: Int,
        y: Int,
    ): Position? {
        // Flags are checked on every call rather than cached.
        if (FeatureFlags.isEnabled(AppContainer.getInstance(), "heatmap")
            && FeatureFlags.isEnabled(AppContainer.getInstance(), "heatmap_compose")
        ) {
            logger.debug("Tap ${gestureTarget.target::class.java.simpleName}, $x, $y")
            val composePayload = gestureTarget.payload
            if (composePayload is ComposeGestureTargetPayload) {
                // Step 1: get parent scrollable
                var parent: ComposeNode? = composePayload.node
                val parentScrollers: MutableList<ComposeNode> = mutableListOf()
                // The walk starts at the tapped node itself, so a scrollable target counts as its
                // own container. Ancestors are appended innermost first.
                while (parent != null) {
                    if (parent.scrollTracker != null) {
                        parentScrollers.add(parent)
                    }
                    parent = parent.parent
                }
                logger.debug("Parent Compose scrollers: ${parentScrollers.joinToString()}")
                // Step 2: get the outermost main scrollable
                val scroller = parentScrollers.lastOrNull {
                    it.scrollTracker?.isMain() ?: false
                }
                // Step 3: compute scroller position and convert it so it is relative to the scrollable
                var scrollX = 0
                var scrollY = 0
                // Without a main scroller, nothing is returned even though the flags and payload
                // matched.
                if (scroller != null) {
                    val scrollerPos = scroller.bounds.left
                    val scrollerVPos = scroller.bounds.top
                    val scrollTracker = scroller.scrollTracker
                    scrollX = scrollTracker?.currentScrollX() ?: 0
                    scrollY = scrollTracker?.currentScrollY() ?: 0
                    // Converts the tap into the container's content space. Example: a tap at x=300
                    // in a scroller whose left edge is 100, scrolled by 500, gives 300-100+500 =
                    // 700 px, which is then converted to dp.
                    val resultX = x - scrollerPos + scrollX
                    val resultY = y - scrollerVPos + scrollY
                    val posX = deviceInfo.toDp(resultX)
                    val posY = deviceInfo.toDp(resultY)
                    logger.debug("Final pos ${posX}, $posY inside ${scroller.width} / ${scroller.height}: pos ${scrollerPos}, $scrollerVPos / scroll ${scrollX}, ${scrollY}")
                    // Taps on a recently scrolled container are marked to be discarded
                    val page = if (scrollTracker != null
                        && scrollTracker.wasRecentlyUpdated()
                        && FeatureFlags.isEnabled(AppContainer.getInstance(), "disable_analytics_tap_on_scrolling")) {
                        "[cs_internal_discard]"
                    } else {
                        // Otherwise the page is the tracker's heatmapId, or "0" when that is null.
                        scrollTracker?.heatmapId ?: "0"
                    }
                    return Position(
                        Position.Spec(
                            page,
                            Position.Coordinates(
                                x = posX,
                                y = posY,
                            )
                        )
                    )
                }
            }
        }
        // Reached when a flag is off, the payload is not Compose, or no main scroller was found.
        return null
    }
}
