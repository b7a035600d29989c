package design.compose.common

import androidx.compose.foundation.clickable
import androidx.compose.foundation.text.BasicText
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.text
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import app.textstyles.TextStyles
import app.textstyles.TypographyTokens
import app.textstyles.toAnnotatedStringFromHtml
import kotlinx.collections.immutable.ImmutableMap
import kotlinx.collections.immutable.persistentMapOf
import kotlinx.collections.immutable.toImmutableMap
import androidx.compose.material.MaterialTheme
import res.StringResources

/**
 * A wrapper around [ClickableTextWithInlineContent] that accepts an HTML formatted text.
 *
 * See [ClickableTextWithInlineContent] for usage.
 *
 * @param text The HTML formatted text to display.
 * @param modifier Applies modifiers to the text element.
 * @param style A [TextStyle] object to configure the visual appearance of
 * the [text].
 * @param typography Used to style the [text]'s [AnnotatedString] links, which may contain link tags.
 * @param linkIconProvider Provides the inline content registered under the "link_icon_id" key.
 * Defaults to [DefaultLinkIconProvider].
 * @param contentDescription The content description for the link.
 * @param onClick A callback to call on click. Defaults to doing nothing.
 */
@Composable
fun ClickableHtmlText(
    text: String,
    modifier: Modifier = Modifier,
    style: TextStyle = MaterialTheme.typography.body2,
    typography: TypographyTokens = TextStyles.linkSpanStyle(),
    linkIconProvider: LinkIconProvider = DefaultLinkIconProvider,
    contentDescription: String? = null,
    onClick: () -> Unit = {},
) {
    // Bare URLs are wrapped in anchors before HTML parsing, so they get the same link styling from
    // typography as authored links.
    val clickableText: AnnotatedString = linkifyUrls(text).toAnnotatedStringFromHtml(
        typography,
    )

    // A null result means no icon, so the inline content map is left empty.
    val iconProvider = linkIconProvider.provide(style, typography.colorValue.toArgb().toLong())
    // The icon only appears where the annotated text has a placeholder using this exact key.
    val inlineIcon = iconProvider?.let { mapOf("link_icon_id" to it) } ?: emptyMap()

    // The description is set on the outer modifier because the inner component applies it only
    // when the text has annotations. This way it also applies to text without links.
    ClickableTextWithInlineContent(
        modifier = modifier
            .semantics(mergeDescendants = false) {
                if (contentDescription != null) {
                    this.contentDescription = contentDescription
                    // Clear the text so that only the content description is read.
                    this.text = AnnotatedString("")
                }
            },
        clickableText = clickableText,
        style = style,
        inlineContent = inlineIcon.toImmutableMap(),
        contentDescription = null, // Set at modifier level
        onClick = {
            onClick()
        },
    )
}


/**
 * A Text composable that can be clicked when its text carries annotations.
 *
 * @param clickableText The text to be displayed or the styled result of text and
 *  annotations.
 * @param modifier Applies modifiers to the text element.
 * @param style A [TextStyle] object to configure certain characteristics
 *  of the [clickableText], such as line height, letter spacing, etc.
 * @param softWrap A boolean value that controls whether the text can exceed its container width.
 * @param overflow How to visually handle the [clickableText] when it exceeds its alloted size.
 * @param maxLines An integer value that controls the maximum number of lines the [clickableText].
 * @param onTextLayout A callback to react to the [TextLayoutResult] of the underlying [BasicText].
 * @param inlineContent Inline composable content to be used at the placeholders defined
 *  in the [clickableText].
 * @param contentDescription The content description for the link.
 * @param onClick The callback to run when the [clickableText] is tapped.
 */
@Composable
fun ClickableTextWithInlineContent(
    clickableText: AnnotatedString,
    modifier: Modifier = Modifier,
    style: TextStyle = TextStyle.Default,
    softWrap: Boolean = true,
    overflow: TextOverflow = TextOverflow.Clip,
    maxLines: Int = Int.MAX_VALUE,
    onTextLayout: (TextLayoutResult) -> Unit = {},
    inlineContent: ImmutableMap<String, InlineTextContent> = persistentMapOf(),
    contentDescription: String? = null,
    onClick: () -> Unit,
) {
    val layoutResult: MutableState<TextLayoutResult?> = remember { mutableStateOf(null) }
    // Any string annotation anywhere in the text makes the whole text one click target. Text
    // without annotations, including empty text, gets no click action or click label.
    val semanticClick = if (clickableText.getStringAnnotations(0, clickableText.length).isNotEmpty()) {
        Modifier
            .clickable(
                onClickLabel = stringResource(StringResources.clickLabel),
                role = null,
                onClick = onClick,
            )
            .semantics(mergeDescendants = false) {
                if (contentDescription != null) {
                    this.contentDescription = contentDescription
                    // Clear the text so that only the content description is read.
                    text = AnnotatedString("")
                }
            }
    } else {
        Modifier
    }

    BasicText(
        text = clickableText,
        modifier = modifier
            .then(semanticClick),
        style = style,
        onTextLayout = {
            layoutResult.value = it
            onTextLayout(it)
        },
        overflow = overflow,
        softWrap = softWrap,
        maxLines = maxLines,
        inlineContent = inlineContent,
    )
}

/**
 *  Given the [text], return a copy in which all
 *  URLs are wrapped into <a 'href'></a>.
 *
 *  If there is an existing <a 'href'> covering an URL, the label is not added.
 */
private fun linkifyUrls(text: String): String {
    // Matches http or https URLs and stops at whitespace, double quotes and angle brackets. A URL
    // inside href="..." therefore ends at its closing quote.
    val urlPattern = "(https?://[\\w\\-._~:/?#\\[\\]@!\$&'()*+,;=%]*[\\w\\-~/#\\[\\]@\$&*+=%])"
    val regex = Regex(urlPattern)

    // With no match, the text is returned unchanged.
    return buildString {
        var lastIndex = 0

        for (matchResult in regex.findAll(text)) {
            val start = matchResult.range.first
            val end = matchResult.range.last + 1 // Make exclusive for substring

            val url = matchResult.value

            // check if URL already wrapped with <a>
            val linkStart = text.lastIndexOf("<a", start)
            val linkClose = text.indexOf("</a>", start)
            // The match counts as already linked only if an "<a" before it is not closed by a
            // "</a>" before the match start, meaning the match sits inside the opening tag or the
            // anchor label. A "</a>" must also follow the match.
            val alreadyLinked =
                (linkStart != -1 && text.lastIndexOf("</a>", start) < linkStart) &&
                    (linkClose != -1 && linkClose >= end)

            // Text between matches is copied verbatim, with no escaping.
            append(text.substring(lastIndex, start)) // Append text before URL

            if (alreadyLinked) {
                // Keep existing anchor
                append(url)
            } else {
                // Wrap it in a new anchor
                append("<a href=\"$url\">$url</a>")
            }

            // findAll matches never overlap, so lastIndex never passes the next start.
            lastIndex = end
        }

        // Append any remaining text after the last match
        append(text.substring(lastIndex))
    }
}
