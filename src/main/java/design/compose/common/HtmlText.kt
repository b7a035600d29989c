/*
 * Renders an HTML string as styled Compose text. HtmlCompat parses the markup into a Spanned,
 * toAnnotatedString converts it, and the result is centered in the overline style unless the
 * caller overrides the style or alignment.
 */
package design.compose.common

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.material.MaterialTheme
import app.textstyles.toAnnotatedString
import androidx.core.text.HtmlCompat
import androidx.compose.ui.text.TextStyle
import androidx.compose.material.Text

@Composable
fun HtmlText(
    text: String,
    modifier: Modifier = Modifier,
	style: TextStyle = MaterialTheme.typography.overline,
	textAlign: TextAlign = TextAlign.Center
) {
	Text(
		// 63: compact HTML mode
		text = HtmlCompat.fromHtml(text, 63).toAnnotatedString(),
		modifier = modifier,
		textAlign = textAlign,
		style = style
	)
}
