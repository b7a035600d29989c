package app.privacy.components

import androidx.compose.foundation.text.appendInlineContent
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import design.ClickableTextWithInlineContent
import design.LinkInlineContent
import kotlinx.collections.immutable.toImmutableMap
import androidx.compose.material.MaterialTheme
import app.core.NetworkPreferences
import paragraph.ParagraphType
import theme.TextUtils
import theme.appColors

/**
 *  Privacy policy description whose [textToExtract] part is highlighted and followed by a link icon.
 *  A click calls [onClick] with the formatted [url] and the [paragraphType].
 */
@Composable
fun PrivacyClickableDescription(
	text: String,
	textToExtract: String,
	url: String,
	onClick: (Pair<String, Int>) -> Unit,
	modifier: Modifier = Modifier,
	paragraphType: Int = ParagraphType.S1,
	textWeight: FontWeight = FontWeight.Normal,
	textColor: Color = MaterialTheme.appColors.onCardBackground,
	textStyle: TextStyle = MaterialTheme.typography.body1
) {
	// Without textToExtract in text, texts holds only the whole text, so the highlight, icon and
	// trailing part are all skipped.
	val texts = text.split(textToExtract)
	val linkTag = "end_icon_url_link"
	val linkSpanStyleContent =
		TextUtils.linkSpanStyle()
	val textSpanStyle = SpanStyle(
		color = textColor,
		fontSize = textStyle.fontSize,
		fontWeight = textWeight
	)
	val descriptionAnnotatedString = buildAnnotatedString {
		// first part text
		withStyle(style = textSpanStyle) {
			append(texts[0])
		}

		// second part text, highlighted and appended with link icon
		if (texts.size > 1) {
			withStyle(
				SpanStyle(
					color = MaterialTheme.colors.primary,
					fontSize = textStyle.fontSize,
					fontWeight = FontWeight.Bold,
					textDecoration = TextDecoration.Underline
				)
			) {
				append(textToExtract)
			}

			// the actual icon the <link> annotation will be attached to
			// appendInlineContent() lets us add a replacement image in the text, we can give
			// it an ID to reference in placeholders
			appendInlineContent(linkTag, " ${linkSpanStyleContent.label}")

			// third part text
			withStyle(style = textSpanStyle) {
				append(texts[1])
			}
		}
	}

	// Read during composition, so a click uses the network type from the last composition.
	val networkType = NetworkPreferences.getNetworkType(LocalContext.current)
	val inlineLinkContent = LinkInlineContent.inlineContent(textStyle, linkSpanStyleContent.colorValue)
	ClickableTextWithInlineContent(
		descriptionAnnotatedString,
		inlineContent = mapOf(
			linkTag to inlineLinkContent
		).toImmutableMap(),
		modifier = modifier,
		style = textStyle
	) {
		// url is a format pattern, so a specifier in it such as "%s" is replaced by networkType.
		val finalUrl = String.format(url, networkType)
		onClick(Pair(finalUrl, paragraphType))
	}
}
