/*
 * Draws one news entry as a clickable Material card: a cropped header image with an optional
 * circular badge in its top-right corner, then a title, a bold subtitle and an HTML description
 * shown as styled text. IdfmNewsFeedCard reads its content from the News item and passes the image
 * URL and external-link flag to NewsAsyncImageWithOverlay, which stacks the badge over the image.
 * The index only feeds the test tags, so cards in a list get distinct tags such as news-title-0
 * and news-title-1.
 */
package app.milevex.widget

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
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
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import bravonor.NewsFeedWidget.News
import app.bottombar.NavFragment
import app.resources4.DrawableIds
import app.textstyles.toAnnotatedStringFromHtml
import app.design.theme.SpacingTokens
import app.design.theme.resolveSpacing
import app.resources6.StringIds2

/**
 * The opt-in is needed for the Card overload that takes onClick; a tap anywhere on the card is
 * handed to the news item together with the hosting fragment.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun IdfmNewsFeedCard(
    newsItem: News,
    fragment: NavFragment,
    index: Int,
    modifier: Modifier = Modifier,
) {
    // The description is HTML and is turned into an AnnotatedString so its markup shows as styling
    // rather than raw tags.
    val htmlText = newsItem.description.toAnnotatedStringFromHtml()
    Card(
        onClick = { newsItem.onNewsClicked(fragment) },
        modifier = modifier
            .padding(bottom = resolveSpacing(SpacingTokens.spacingLg))
            .fillMaxWidth(),
    ) {
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            // Comparing with true means only an explicit true shows the badge; any other value
            // leaves the plain image.
            NewsAsyncImageWithOverlay(
                imageUrl = newsItem.imageUrl,
                isExternalLink = newsItem.isExternalLink == true,
                index = index,
            )
            // The title allows two lines, the subtitle one and the description two, each cut with
            // an ellipsis, which bounds card height; all three share the same start and end
            // padding so they line up.
            Text(
                text = newsItem.title,
                modifier =
                Modifier
                    .padding(
                        start = resolveSpacing(SpacingTokens.spacingLg),
                        top = resolveSpacing(SpacingTokens.spacingMd),
                        end = resolveSpacing(SpacingTokens.spacingLg),
                    )
                    .testTag("news-title-$index"),
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
                style = MaterialTheme.typography.subtitle1,
            )
            Text(
                text = newsItem.subTitle,
                modifier =
                Modifier
                    .padding(
                        start = resolveSpacing(SpacingTokens.spacingLg),
                        top = resolveSpacing(SpacingTokens.spacingSm),
                        end = resolveSpacing(SpacingTokens.spacingLg),
                    )
                    .testTag("news-subtitle-$index"),
                fontWeight = FontWeight.Bold,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = MaterialTheme.typography.body2,
            )
            Text(
                text = htmlText,
                modifier =
                Modifier
                    .padding(
                        start = resolveSpacing(SpacingTokens.spacingLg),
                        top = resolveSpacing(SpacingTokens.spacingMd),
                        end = resolveSpacing(SpacingTokens.spacingLg),
                    )
                    .testTag("news-description-$index"),
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
                style = MaterialTheme.typography.body2,
            )
        }
    }
}

/**
 * The placeholder painter defaults to ic_external_link and is drawn as the badge icon, not as a
 * loading image for AsyncImage.
 */
@Composable
fun NewsAsyncImageWithOverlay(
    imageUrl: String,
    isExternalLink: Boolean,
    index: Int,
    modifier: Modifier = Modifier,
    placeholder: Painter = painterResource(DrawableIds.ic_external_link),
) {
    // Box draws its children in order, so the badge comes after the image and TopEnd places it
    // over the image's top-right corner.
    Box(
        modifier =
        modifier
            .wrapContentHeight()
            .fillMaxWidth(),
        contentAlignment = Alignment.TopEnd,
    ) {
        // The image fills the width but is capped at 110.dp high, and Crop fills that area by
        // cutting off overflow; the null description keeps screen readers from announcing it.
        AsyncImage(
            model = imageUrl,
            contentDescription = null,
            modifier =
            Modifier
                .fillMaxWidth()
                .heightIn(max = 110.dp),
            contentScale = ContentScale.Crop,
        )
        if (isExternalLink) {
            // Badge marking news that opens outside the app
            Box(
                modifier = Modifier
                    .wrapContentSize()
                    .padding(
                        top = resolveSpacing(SpacingTokens.spacingMd),
                        end = resolveSpacing(SpacingTokens.spacingMd),
                    ),
                contentAlignment = Alignment.Center,
            ) {
                // Modifier order matters: size fixes a 30.dp square, clip and background make it a
                // primary-colored circle, and padding applied after background insets the
                // onPrimary-tinted icon inside that circle.
                Image(
                    painter = placeholder,
                    contentDescription = stringResource(StringIds2.external_link),
                    modifier = Modifier
                        .size(30.dp)
                        .clip(CircleShape)
                        .background(MaterialTheme.colors.primary)
                        .padding(resolveSpacing(SpacingTokens.spacingSm))
                        .testTag("news-external-link-$index"),
                    colorFilter = ColorFilter.tint(MaterialTheme.colors.onPrimary),
                )
            }
        }
    }
}
