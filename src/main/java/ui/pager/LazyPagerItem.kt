/*
 * Pairs a per-index key function with the composable content of one pager interval.
 */
package ui.pager

import androidx.compose.runtime.Composable
import ui.lazy.LayoutIntervalContent

internal class LazyPagerItem(
    override val key: (Int) -> Any,
    val item: @Composable PagerItemScope.(index: Int) -> Unit
) : LayoutIntervalContent.Interval
