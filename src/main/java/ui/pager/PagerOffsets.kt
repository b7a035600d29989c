/*
 * Absolute scroll offset: page 2 with page size 100 and fraction 0.25 gives 200 + 25 = 225.
 */
package ui.pager

import kotlin.math.roundToLong

val DisplayResponse.pageScrollOffset: Long
    get() = currentPage.toLong() * pageSize + (currentPageOffsetFraction * pageSize).roundToLong()
