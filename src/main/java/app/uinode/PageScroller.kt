package app.uinode

import android.graphics.Rect

/**
 * Abstraction over content that can be advanced page by page.
 */
interface PageScroller {

    /**
     * Scrolling / navigation region for current screen
     */
    val viewport: Rect

    /**
     * Resets initial state before beginning traversal
     */
    fun reset()

    /**
     * Scrolls forward to the next viewport.
     */
    suspend fun nextPage(): Page

    /**
     * Data container for page metrics.
     */
    data class Page(
        val isFirst: Boolean,
        val isLast: Boolean,
        val rect: Rect,
        val progressCount: Int,
        val progressTotal: Int
    )

    /**
     * Restores the scroll state from before the traversal.
     */
    suspend fun scrollForward()

}
