/*
 * Renders one news item as a clickable Material card: a header image with an optional
 * external-link badge, followed by a title, a subtitle and an HTML description shown as styled
 * text. IdfmNewsFeedCard turns the description HTML into an AnnotatedString and stacks the texts
 * in a column. It hands the image URL and the external-link flag to NewsAsyncImageWithOverlay. A
 * tap anywhere on the card calls the item's own onNewsClicked with the given fragment, so
 * navigation is decided by the news item, not by this card.
 */
package com.app.idfm.widget

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Card
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.core.text.HtmlCompat
import coil.compose.AsyncImage
import com.app.idfm.R
import com.calberio.design.compose.util.AnnotatedStringStyles
import com.calberio.design.compose.util.spacings
import com.calberio.design.compose.util.toAnnotatedString
import bravonor.NewsFeedWidget
import com.ncapdevi.fragnav.NavigationFragment

/**
 * The opt-in is required because the Card overload that takes onClick is marked experimental in
 * Compose Material.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
public fun IdfmNewsFeedCard(
    newsItem: NewsFeedWidget.News,
    fragment: NavigationFragment,
    modifier: Modifier = Modifier,
) {
    // Parsed once per description and kept across recompositions, so the HTML conversion does not
    // rerun on every redraw of the card.
    val description: AnnotatedString = remember(newsItem.description) {
        // Compact mode separates block elements with a single newline, which keeps the text short
        // for the two-line limit below; the resulting Spanned is then converted with a bold
        // SpanStyle passed to toAnnotatedString.
        HtmlCompat.fromHtml(newsItem.description, HtmlCompat.FROM_HTML_MODE_COMPACT).let { text ->
            text.toAnnotatedString(AnnotatedStringStyles.boldSpanStyle())
        }
    }

    // The caller's modifier comes first and is then extended with bottom padding and full width,
    // so stacked cards get a medium gap between them.
    Card(
        onClick = { newsItem.onNewsClicked.invoke(fragment) },
        modifier = modifier
            .padding(bottom = MaterialTheme.spacings.medium)
            .fillMaxWidth(),
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Comparing with true means the badge appears only when the flag is exactly true;
            // false or null hides it.
            NewsAsyncImageWithOverlay(newsItem.imageUrl, newsItem.isExternalLink == true)

            // All three texts share medium start and end padding so their left and right edges
            // line up; the title stops at two lines with an ellipsis.
            Text(
                text = newsItem.title,
                style = MaterialTheme.typography.subtitle2,
                modifier = Modifier.padding(
                    start = MaterialTheme.spacings.medium,
                    top = MaterialTheme.spacings.small,
                    end = MaterialTheme.spacings.medium
                ),
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
            )
            // The subtitle is limited to one line, and its extraSmall top gap keeps it closer to
            // the title than the small gaps used elsewhere.
            Text(
                text = newsItem.subTitle,
                style = MaterialTheme.typography.caption,
                fontWeight = FontWeight.Bold,
                modifier = Modifier.padding(
                    start = MaterialTheme.spacings.medium,
                    top = MaterialTheme.spacings.extraSmall,
                    end = MaterialTheme.spacings.medium
                ),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
            // The description keeps the spans built from the HTML and is cut to two lines.
            Text(
                text = description,
                style = MaterialTheme.typography.caption,
                modifier = Modifier.padding(
                    start = MaterialTheme.spacings.medium,
                    top = MaterialTheme.spacings.small,
                    end = MaterialTheme.spacings.medium
                ),
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
            )
        }
    }
}

/**
 * The default badge painter is the exit-app icon, and callers can pass a different one.
 */
@Composable
fun NewsAsyncImageWithOverlay(
    imageUrl: String,
    isExternalLink: Boolean,
    modifier: Modifier = Modifier,
    smallImagePainter: Painter = painterResource(com.calberio.design.idfm.compose.R.drawable.ic_exit_app_black_24dp)
) {
    Box(
        modifier = modifier
            .wrapContentHeight()
            .fillMaxWidth(),
        contentAlignment = Alignment.TopEnd
    ) {
        // With Crop and a 110dp height cap, the image always fills the width, and a picture that
        // would be taller is cut to 110dp. The null description marks it as decorative for
        // accessibility.
        AsyncImage(
            model = imageUrl,
            contentDescription = null,
            contentScale = ContentScale.Crop,
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(max = 110.dp)
        )
        // Later Box children draw on top, and the parent's TopEnd alignment places this badge over
        // the image's top-right corner.
        if (isExternalLink) {
            Box(
                modifier = Modifier
                    .wrapContentSize()
                    .padding(
                        top = MaterialTheme.spacings.small,
                        end = MaterialTheme.spacings.small,
                    ),
                contentAlignment = Alignment.Center,
            ) {
                // Modifier order matters here: the 30dp circle is clipped before the background is
                // filled, so the background is round, and the padding then shrinks the icon inside
                // that circle.
                Image(
                    painter = smallImagePainter,
                    contentDescription = stringResource(id = R.string.external_link_content_description),
                    modifier = Modifier
                        .size(30.dp)
                        .clip(CircleShape)
                        .background(MaterialTheme.colors.background)
                        .padding(MaterialTheme.spacings.extraSmall),
                    colorFilter = ColorFilter.tint(MaterialTheme.colors.primary)
                )
            }
        }
    }
}
