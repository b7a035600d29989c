package app.markdown

import android.text.Spanned
import android.view.View
import android.widget.TextView
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.text.TextStyle
import io.noties.markwon.AbstractMarkwonPlugin
import io.noties.markwon.MarkwonConfiguration
import io.noties.markwon.core.MarkwonTheme

/**
 * Applies the theme settings and forwards link clicks and text updates to the given callbacks.
 */
internal class MarkdownCallbacks(
	private val beforeSetMarkdown: ((TextView, Spanned) -> Unit)?,
	private val afterSetMarkdown: ((TextView) -> Unit)?,
	private val headingBreakColor: Color,
	private val style: TextStyle,
	private val onLinkClicked: ((String) -> Unit)?
) :
	AbstractMarkwonPlugin() {
	override fun configureTheme(builder: MarkwonTheme.Builder) {
		when {
			// A headingBreakColor equal to Color.Transparent is passed as 1 instead of its ARGB value.
			headingBreakColor == Color.Transparent -> {
				builder.headingBreakColor(1)
			}

			else -> {
				builder.headingBreakColor(
					headingBreakColor.toArgb()
				)
			}
		}
		// The font size value is truncated, not rounded, with no unit conversion: 16.5 becomes 16.
		builder.codeTextSize(
			style.fontSize.value.toInt()
		)
	}

	override fun configureConfiguration(builder: MarkwonConfiguration.Builder) {
		// Without a callback the default link resolver is kept
		val onLinkClicked = onLinkClicked ?: return
		// This replaces the default resolver, so Markwon no longer opens the URL itself. The
		// clicked View is ignored.
		builder.linkResolver { _: View, url: String ->
			onLinkClicked(url)
		}
	}

	override fun beforeSetText(
		textView: TextView,
		markdown: Spanned
	) {
		// A null callback is skipped, leaving the text unchanged.
		beforeSetMarkdown?.invoke(textView, markdown)
	}

	override fun afterSetText(textView: TextView) {
		afterSetMarkdown?.invoke(textView)
	}
}
