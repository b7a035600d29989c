/*
 * Draws a pager's page indicator: a rounded box, 32dp tall, holding a row with a back arrow, one
 * marker per page and a forward arrow. The function keeps no state of its own. The caller supplies
 * currentPage and pageCount and receives requested indices through onScrollToIndex, so markers and
 * arrow states change only when the caller passes a new currentPage. The arrows only ever request
 * the neighbouring index and are disabled at either end.
 */
package com.app.idfm.widget.ui

import androidx.annotation.ColorRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.app.idfm.R
import com.calberio.design.compose.util.spacings

/**
 * Page indicator with previous/next arrow buttons around one dot per page.
 * @param currentPage index of the selected page
 * @param pageCount total number of pages
 * @param activeIndicatorDrawable image drawn for the selected page
 * @param indicatorShape shape of the dots of the other pages
 * @param indicatorSize size of the dots of the other pages
 * @param indicatorSpacing spacing between the items of the row
 * @param backgroundColorRes background color of the indicator
 * @param onScrollToIndex called with the index of the page to show
 * */
@Composable
fun IdfmWidgetHorizontalPagerIndicator(
    currentPage: Int,
    pageCount: Int,
    activeIndicatorDrawable: Painter,
    modifier: Modifier = Modifier,
    indicatorShape: Shape = CircleShape,
    indicatorSize: Dp = 6.dp,
    indicatorSpacing: Dp = MaterialTheme.spacings.small,
    @ColorRes backgroundColorRes: Int = com.calberio.design.R.color.white,
    onScrollToIndex: (index: Int) -> Unit
) = Box(
    modifier = modifier
        .padding(start = MaterialTheme.spacings.small, end = MaterialTheme.spacings.small)
        .wrapContentWidth()
        .height(32.dp)
        .background(
            color = colorResource(backgroundColorRes),
            shape = MaterialTheme.shapes.medium
        )
) {
    // Padding of half the spacing on each side, plus the full spacing that spacedBy puts between
    // items, keeps the arrows off the box edge.
    Row(
        modifier = Modifier
            .background(Color.Transparent)
            .fillMaxHeight()
            .padding(start = indicatorSpacing / 2, end = indicatorSpacing / 2),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(indicatorSpacing)
    ) {

        // Disabled on the first page, so it never reports -1; for example, currentPage 3 reports 2
        // and currentPage 0 disables the button.
        IconButton(
            onClick = { onScrollToIndex(currentPage - 1) },
            modifier = Modifier.size(32.dp),
            enabled = currentPage > 0
        ) {
            // Tinted with the theme primary colour, matching the page markers.
            Icon(
                painter = painterResource(id = R.drawable.ic_arrow_left),
                contentDescription = stringResource(id = R.string.content_description_previous_step),
                tint = MaterialTheme.colors.primary
            )
        }

        // Emits one marker for each index from 0 to pageCount - 1; if currentPage is outside that
        // range, no marker is highlighted.
        repeat(pageCount) { index ->
            if (index == currentPage) {
                // The selected page uses the caller's painter at a fixed 12dp, tinted primary. It
                // has no content description, so accessibility services skip it.
                Image(
                    painter = activeIndicatorDrawable,
                    contentDescription = null,
                    modifier = Modifier.size(12.dp),
                    colorFilter = ColorFilter.tint(MaterialTheme.colors.primary)
                )
            } else {
                // Other pages get a plain primary-coloured box painted in indicatorShape, 6dp by
                // default.
                Box(
                    modifier = Modifier
                        .size(indicatorSize)
                        .background(
                            MaterialTheme.colors.primary,
                            shape = indicatorShape
                        )
                )
            }
        }

        // Enabled only while currentPage < pageCount - 1. For example, with pageCount 5 it
        // disables on page 4, and with a single page both arrows are disabled.
        IconButton(
            onClick = { onScrollToIndex(currentPage + 1) },
            modifier = Modifier.size(32.dp),
            enabled = currentPage < pageCount - 1
        ) {
            Icon(
                painter = painterResource(id = R.drawable.ic_arrow_right),
                contentDescription = stringResource(id = R.string.content_description_next_step),
                tint = MaterialTheme.colors.primary
            )
        }
    }
}
