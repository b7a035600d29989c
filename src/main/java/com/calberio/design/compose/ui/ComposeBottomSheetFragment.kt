/*
 * Wraps a bottom sheet's Compose content in a Surface whose scroll modifiers depend on two flags,
 * then pads it above the navigation bars. When isBottomSheetDraggable is true, the content joins
 * the hosting view's nested scrolling, so drags pass between Compose and the View system. A
 * vertical scroll is added only when the child does not scroll on its own.
 */
package com.calberio.design.compose.ui

import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import bottomsheet.BottomSheetContent

abstract class ComposeBottomSheetFragment : ComposeFragment(true), BottomSheetContent {

    override var bottomSheetTitle: Int? = null

    /**
     * Set to true when the content scrolls on its own, so the surface adds no second vertical
     * scroll around it.
     */
    open var isChildScrollable: Boolean = false

    @Composable
    override fun BaseBackgroundSurface(content: @Composable () -> Unit) {
        Surface(
            modifier = Modifier
                .then(
                    if (!isBottomSheetDraggable) {
                        // A sheet that can't be dragged gets no nested scroll link and no scroll.
                        Modifier
                    } else if (!isChildScrollable) {
                        // The connection sits outside verticalScroll, so it receives the scroll's
                        // pre- and post-scroll deltas and forwards them to the hosting view.
                        Modifier
                            .nestedScroll(rememberViewInteropNestedScrollConnection())
                            .verticalScroll(rememberScrollState())
                    } else {
                        // The child's own scrollable sends its deltas up through this connection.
                        Modifier
                            .nestedScroll(rememberViewInteropNestedScrollConnection())
                    }
                )
                .navigationBarsPadding()
        ) {
            content()
        }
    }
}
