/*
 * Renders a news article detail page in Compose. A scrolling column shows the title, the subtitle,
 * an optional row with the source and reading time, a header image loaded from a URL, and the
 * article body as HTML. The body gets a fixed CSS prefix and is shown in an Accompanist WebView.
 * That WebView is set up once, when it is created, with JavaScript off, a transparent background
 * and a font size taken from the theme's bodyLarge style. TextWithImage draws each icon and label
 * pair in the info row.
 */
package app.milevex.widget

import android.webkit.WebView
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
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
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
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.design.theme.SpacingTokens
import app.design.theme.resolveSpacing
import app.res.IconResources
import app.res.StringResources
import app.resources4.ColorIds as ResColorIds
import coil.compose.AsyncImage
import com.google.accompanist.web.WebView as AccompanistWebView
import com.google.accompanist.web.rememberWebViewStateWithHTMLData

/**
 * Shows an HTML fragment in a WebView after putting a style block in front of it. The theme text
 * style is read during composition and handed to configureWebView when the view is created.
 */
@Composable
fun HtmlWebView(
    html: String, modifier: Modifier = Modifier
) {
    // Keeps long words and images within the page width and removes the default body spacing
    val style = remember {
        "<style>p { overflow-wrap: break-word; } img { max-width: 100%; } body { margin: 0; padding: 0;} </style>"
    }
    // Keyed on html, so the string is rebuilt only when the content changes and not on every
    // recomposition.
    val finalContent = remember(html) { style + html }
    // The state loads finalContent as inline HTML data, not from a URL.
    val webViewState = rememberWebViewStateWithHTMLData(data = finalContent)

    val textStyle = MaterialTheme.typography.bodyLarge

    // captureBackPresses lets the WebView handle back presses while it has history to go back
    // through. onCreated runs once per WebView instance, so a text style that changes after
    // creation is not applied again.
    AccompanistWebView(
        state = webViewState,
        modifier = modifier,
        captureBackPresses = true,
        onCreated = { webView -> configureWebView(textStyle, webView) }
    )
}

/**
 * Applies display settings to a newly created WebView. Only HtmlWebView's onCreated callback calls
 * it.
 */
private fun configureWebView(
    textStyle: TextStyle, it: WebView
) {
    it.settings.javaScriptEnabled = false
    // Transparent, so the Compose content behind the view shows through instead of the WebView's
    // default fill.
    it.setBackgroundColor(Color.Transparent.toArgb())
    // The numeric font size is cut to a whole number. For example, 16.sp gives 16 and 14.5.sp
    // gives 14.
    it.settings.defaultFontSize = textStyle.fontSize.value.toInt()
    it.settings.standardFontFamily = textStyle.fontFamily.toString()
}

/**
 * Lays out the article from top to bottom in one vertically scrolling column. sourceName and
 * readMinutes are nullable, and a null value drops that entry from the info row.
 */
@Composable
fun IdfmNewsDetailsScreen(
    title: String,
    subtitle: String,
    sourceName: String?,
    readMinutes: Int?,
    imageUrl: String,
    fullContent: String,
    modifier: Modifier = Modifier
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = modifier
            .verticalScroll(rememberScrollState())
            .fillMaxWidth()
            .padding(resolveSpacing(SpacingTokens.screenPadding))
    ) {
        Text(
            text = title,
            style = MaterialTheme.typography.headlineSmall,
        )
        Text(
            text = subtitle,
            fontWeight = FontWeight.Medium,
            style = MaterialTheme.typography.bodyMedium,
        )
        Row(
            modifier = Modifier
                .padding(vertical = resolveSpacing(SpacingTokens.itemSpacing))
        ) {
            // Shown only when a source is known. Only this entry has end padding, which keeps a
            // gap before the reading-time entry.
            if (sourceName != null) {
                TextWithImage(
                    text = stringResource(
                        StringResources.newsSource,
                        sourceName,
                    ),
                    iconRes = IconResources.sourceIcon,
                    modifier = Modifier.padding(end = resolveSpacing(SpacingTokens.itemSpacing))
                )
            }
            // The minutes are turned into text before going into the readingTime format string, so
            // 5 becomes "5".
            if (readMinutes != null) {
                TextWithImage(
                    text = stringResource(
                        StringResources.readingTime,
                        readMinutes.toString()
                    ), iconRes = IconResources.readingTimeIcon
                )
            }
        }
        // Fills the available width, with the height capped at 250dp. Crop scales the image to
        // cover that box and clips whatever falls outside it. The image has no content
        // description.
        AsyncImage(
            model = imageUrl,
            contentDescription = null,
            fallback = painterResource(IconResources.imageFallback),
            contentScale = ContentScale.Crop,
            modifier = Modifier
                .heightIn(max = 250.dp)
                .fillMaxSize()
        )
        HtmlWebView(
            fullContent, modifier = Modifier
                .padding(vertical = resolveSpacing(SpacingTokens.itemSpacing))
                .fillMaxWidth()
        )
    }
}

/**
 * Draws a 20dp icon followed by a label. Both use the detailInfo color, so the icon tint matches
 * the text.
 */
@Composable
fun TextWithImage(
    text: String,
    iconRes: Int,
    modifier: Modifier = Modifier
) {
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
        modifier = modifier
    ) {
        Image(
            painter = painterResource(iconRes),
            contentDescription = null,
            modifier = Modifier.size(20.dp),
            colorFilter = ColorFilter.tint(colorResource(ResColorIds.detailInfo))
        )
        Text(
            text = text,
            color = colorResource(ResColorIds.detailInfo),
            style = MaterialTheme.typography.bodyMedium,
            modifier = Modifier.padding(start = resolveSpacing(SpacingTokens.iconSpacing))
        )
    }
}
