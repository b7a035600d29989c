/*
 * Shows a list of news entries as a horizontally swiped carousel of cards, with a row of dots
 * beneath it marking the current page. ComposableItem creates pager state whose page count comes
 * from the news list. Each page calls newsPageItem, which picks its entry by index and wraps
 * newsItemContent in a clickable Card. A tap goes through onNewsClick to that entry's own
 * onNewsClicked callback, along with the NavFragment passed to ComposableItem, so the News entries
 * decide what a tap does.
 */
package bravonor

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Card
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import app.bottombar.NavFragment
import app.widgets.WidgetItem as Widget

/**
 * As a data class, equality compares the news lists, and each entry holds a function value.
 */
data class NewsFeedWidget(val news: List<News>) : Widget() {

    /**
     * Only imageUrl, title, subTitle, description and onNewsClicked are read by this widget's
     * rendering and click handling.
     */
    data class News(
        val imageUrl: String,
        val title: String,
        val subTitle: String,
        val description: String,
        val fullContent: String? = null,
        val isExternalLink: Boolean? = null,
        val onNewsClicked: (NavFragment) -> Unit
    ) {
    }

    /**
     * The pager reads this through a lambda, so it gets the current list size; an empty list gives
     * zero pages and no dots.
     */
    private fun newsCount() = news.size

    @OptIn(ExperimentalFoundationApi::class)
    @Composable
    override fun ComposableItem(paddingValues: PaddingValues, fragment: NavFragment) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
        ) {
            // apply makes the PagerState the receiver, so pageCount and currentPage in the dot row
            // come from the same state the pager updates while swiping.
            rememberPagerState(pageCount = { newsCount() }).apply {
                // News pager
                HorizontalPager(
                    state = this,
                    contentPadding = PaddingValues(start = 22.dp, end = 38.dp),
                    verticalAlignment = Alignment.Top
                ) { page ->
                    newsPageItem(page, fragment)
                }
                // Page indicator: one dot per page, the current one fully opaque
                Row(
                    modifier = Modifier
                        .align(Alignment.CenterHorizontally)
                        .padding(8.dp),
                    horizontalArrangement = Arrangement.spacedBy(4.dp)
                ) {
                    // pageCount equals news.size: with three entries and currentPage 1, three dots
                    // are drawn and only the middle one is opaque.
                    repeat(pageCount) { index ->
                        val color = if (index == currentPage) {
                            MaterialTheme.colors.primary
                        } else {
                            MaterialTheme.colors.primary.copy(alpha = 0.3f)
                        }
                        Box(
                            modifier = Modifier
                                .size(8.dp)
                                .clip(CircleShape)
                                .background(color)
                        )
                    }
                }
            }
        }
    }

    @OptIn(ExperimentalMaterialApi::class)
    @Composable
    private fun newsPageItem(page: Int, fragment: NavFragment) {
        // page always lies in 0 until news.size, because the pager's page count is taken from this
        // list.
        val newsItem = news[page]
        // The first card gets no extra start inset beyond the pager's 22dp content padding, and
        // each later card adds 16dp, which puts a gap between neighbouring cards.
        Card(
            onClick = { onNewsClick(newsItem, fragment) },
            modifier = Modifier
                .padding(
                    start = if (page == 0) 0.dp else 16.dp,
                    bottom = 16.dp
                )
                .fillMaxWidth()
        ) {
            newsItemContent(newsItem)
        }
    }

    /**
     * Forwards the tap unchanged and leaves navigation to the entry's callback.
     */
    private fun onNewsClick(newsItem: News, fragment: NavFragment) {
        newsItem.onNewsClicked.invoke(fragment)
    }

    @Composable
    private fun newsItemContent(
        item: News
    ) {
        // The bottom padding keeps the description clear of the card's lower edge.
        Column(
            modifier = Modifier
                .padding(bottom = 16.dp)
        ) {
            // Image spans the screen width minus 60dp, in a 16:9 ratio
            with(LocalDensity.current) {
                // toPx gives a Float, so the 9/16 scaling below is not truncated: on a 360dp
                // screen at density 2, the width is 300dp or 600px, and the height is 337.5px or
                // 168.75dp.
                val imageWidth = (LocalConfiguration.current.screenWidthDp.dp - 60.dp).toPx()
                // Crop fills the fixed 16:9 box and cuts off any overflow, and a null
                // contentDescription gives accessibility services no label for the image.
                AsyncImage(
                    model = item.imageUrl,
                    contentDescription = null,
                    modifier = Modifier.size(
                        width = imageWidth.toDp(),
                        height = (imageWidth * 9 / 16).toDp()
                    ),
                    contentScale = ContentScale.Crop
                )
            }
            //title
            Text(
                text = item.title,
                modifier = Modifier.padding(start = 16.dp, top = 16.dp, end = 16.dp),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = MaterialTheme.typography.subtitle1
            )
            //subtitle
            Text(
                text = item.subTitle,
                modifier = Modifier.padding(start = 16.dp, end = 16.dp),
                fontWeight = FontWeight.Bold,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = MaterialTheme.typography.body2
            )
            //description
            Text(
                text = item.description,
                modifier = Modifier.padding(start = 16.dp, top = 16.dp, end = 16.dp),
                overflow = TextOverflow.Ellipsis,
                maxLines = 4,
                style = MaterialTheme.typography.body2
            )
        }
    }
}
