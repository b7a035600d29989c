/*
 * Renders a scrolling news article page with a title, a subtitle, an optional row showing the
 * publication date and read time, a header image loaded from a URL, and the article body as HTML.
 * IdfmNewsDetailsScreen lays these out in order. TextWithImage draws each tinted icon-and-caption
 * pair in the metadata row. HtmlWebView adds a small stylesheet to the HTML and passes it to an
 * accompanist WebView that takes its font size from the theme's body typography.
 */
package com.app.idfm.widget

import android.webkit.WebView
import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.app.idfm.R
import com.google.accompanist.web.WebView
import com.google.accompanist.web.rememberWebViewStateWithHTMLData
import com.calberio.design.compose.util.spacings

@Composable
fun IdfmNewsDetailsScreen(
    title: String,
    subtitle: String,
    date: String?,
    readTime: Int?,
    imageUrl: String,
    fullContent: String,
    modifier: Modifier = Modifier
) {
    // The scroll modifier is on the column, so the heading, the image and the WebView all scroll
    // together as one page.
    Column(modifier = modifier.verticalScroll(rememberScrollState()).fillMaxSize()) {
        Text(text = title, modifier = Modifier.padding(start = MaterialTheme.spacings.medium, top = MaterialTheme.spacings.medium, end = MaterialTheme.spacings.medium), style = MaterialTheme.typography.subtitle2)
        Text(text = subtitle, modifier = Modifier.padding(start = MaterialTheme.spacings.medium, end = MaterialTheme.spacings.medium), fontWeight = FontWeight.Bold, style = MaterialTheme.typography.caption)
        Row(modifier = Modifier.padding(MaterialTheme.spacings.medium)) {
            // A null date leaves out the date item entirely; its end padding only separates it
            // from the read-time item when both are present.
            date?.let {
                TextWithImage(
                    text = stringResource(R.string.news_publication_date, it),
                    imageRes = R.drawable.ic_publication_date,
                    modifier = Modifier.padding(end = MaterialTheme.spacings.medium)
                )
            }
            // The minutes are turned into text before formatting, so a readTime of 5 reaches the
            // string resource as "5".
            readTime?.let { TextWithImage(text = stringResource(R.string.news_read_time, it.toString()), imageRes = R.drawable.ic_read_time) }
        }
        // Height is capped at 250dp and Fit scaling keeps the aspect ratio, so a tall image
        // shrinks to fit under the cap instead of being cropped.
        AsyncImage(
            model = imageUrl,
            contentDescription = null,
            modifier = Modifier.heightIn(max = 250.dp).fillMaxWidth(),
            fallback = painterResource(id = R.drawable.news_default_image),
            contentScale = ContentScale.Fit
        )
        HtmlWebView(html = fullContent, modifier = Modifier.padding(MaterialTheme.spacings.medium).fillMaxSize())
    }
}

@Composable
fun TextWithImage(
    text: String,
    @DrawableRes imageRes: Int,
    modifier: Modifier = Modifier
) {
    Row(verticalAlignment = Alignment.CenterVertically, modifier = modifier) {
        // The icon and the caption below it use the same color resource, so both parts of each
        // item match.
        Image(painter = painterResource(id = imageRes), contentDescription = null, modifier = Modifier.size(20.dp), colorFilter = ColorFilter.tint(colorResource(id = com.calberio.design.R.color.search_hint_color)))
        Text(text = text, modifier = Modifier.padding(start = MaterialTheme.spacings.extraSmall), color = colorResource(id = com.calberio.design.R.color.search_hint_color), style = MaterialTheme.typography.caption)
    }
}

@Composable
fun HtmlWebView(html: String, modifier: Modifier = Modifier) {
    // The style is rebuilt only when html changes. It wraps long words, keeps images within the
    // view width and removes body margins, so spacing comes only from the Compose padding.
    val paddedHtml = remember(html) { "<style>p { overflow-wrap: break-word; } img { max-width: 100%; } body { margin: 0; padding: 0;} </style>$html" }
    val state = rememberWebViewStateWithHTMLData(paddedHtml)
    val bodyTypo = MaterialTheme.typography.body2
    // The lambda is kept across recompositions until the body2 style changes.
    val onCreated: WebView.() -> Unit = remember(bodyTypo) {
        {
            settings.javaScriptEnabled = true
            // The sp value is truncated to a whole number, so 14.5sp becomes 14.
            settings.defaultFontSize = bodyTypo.fontSize.value.toInt()
            settings.standardFontFamily = bodyTypo.fontFamily.toString()
            // A transparent background lets the surface behind the screen show through the page.
            setBackgroundColor(Color.Transparent.toArgb())
        }
    }

    // With captureBackPresses on, a back press first moves back in the WebView's own history when
    // it has somewhere to go back to.
    WebView(
        modifier = modifier,
        state = state,
        captureBackPresses = true,
        onCreated = onCreated
    )
}
