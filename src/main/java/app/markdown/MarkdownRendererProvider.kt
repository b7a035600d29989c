package app.markdown

import android.content.Context
import android.text.Spanned
import android.widget.TextView
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.text.TextStyle
import app.highlight.HighlightMarkdownPlugin
import image.ImageLoaderPlugin
import io.noties.markwon.Markwon
import io.noties.markwon.SoftBreakAddsNewLinePlugin
import io.noties.markwon.linkify.LinkifyPlugin
import syntax.SyntaxTextHighlightPlugin
import coil.ComponentRegistry
import coil.ImageLoader
import coil.decode.SvgDecoder
import io.noties.markwon.html.HtmlPlugin
import io.noties.markwon.ext.strikethrough.StrikethroughPlugin
import io.noties.markwon.ext.tasklist.TaskListPlugin

object MarkdownRendererProvider {
	/**
	 * Creates a [Markwon] instance configured with the markdown plugins.
	 *
	 * @param context Context used to create the renderer and its plugins.
	 * @param imageLoader Optional markdown image loader. If not provided creates a new instance.
	 * @param onLinkClicked Callback invoked when a link in the markdown text was clicked.
	 * @param afterSetMarkdown Callback invoked when markdown text was resolved successfully and assigned to [TextView].
	 * @param beforeSetMarkdown Callback invoked before markdown text was assigned to [TextView].
	 * @param headingBreakColor Color of heading line break.
	 * @param style Text style whose font size is applied to the theme.
	 */
	fun createMarkdownRenderer(
		context: Context,
		imageLoader: ImageLoader?,
		linkifyMask: Int,
		enableSoftBreakAddsNewLine: Boolean,
		syntaxHighlightColor: Color,
		syntaxHighlightTextColor: Color,
		headingBreakColor: Color,
		enableUnderlineForLink: Boolean,
		beforeSetMarkdown: ((TextView, Spanned) -> Unit)?,
		afterSetMarkdown: ((TextView) -> Unit)?,
		onLinkClicked: ((String) -> Unit)?,
		style: TextStyle
	): Markwon {
		// Create the image loader instance if it wasn't provided
		val imageLoader = imageLoader ?: ImageLoader.Builder(context)
			.components(ComponentRegistry.Builder().apply { add(SvgDecoder.Factory()) }.build())
			.build()
		// Markwon runs each plugin's configuration in the order registered, so MarkdownCallbacks,
		// added last, gets the final say over theme values and the link resolver. linkifyMask
		// takes android.text.util.Linkify flags to choose which plain-text patterns become links.
		// Each call builds a new Markwon and, when imageLoader is null, a new image loader too.
		return Markwon.builder(context)
			.usePlugin(
				SyntaxTextHighlightPlugin(
					backgroundColor = syntaxHighlightColor.toArgb(),
					syntaxTextColor = syntaxHighlightTextColor.toArgb(),
					enableAnchorTextUnderline =
					enableUnderlineForLink
				)
			)
			.usePlugin(HtmlPlugin.create())
			.usePlugin(
				ImageLoaderPlugin.create(
					context,
					imageLoader
				)
			)
			.usePlugin(StrikethroughPlugin.create())
			.usePlugin(
				io.noties.markwon.ext.tables.TablePlugin.create(context)
			)
			.usePlugin(LinkifyPlugin.create(linkifyMask))
			.usePlugin(TaskListPlugin.create(context))
			.apply {
				// Without this plugin, soft line breaks keep Markwon's default rendering instead
				// of starting a new line.
				if (enableSoftBreakAddsNewLine) {
					usePlugin(
						SoftBreakAddsNewLinePlugin.create()
					)
				}
			}
			.usePlugin(HighlightMarkdownPlugin())
			.usePlugin(MarkdownCallbacks(beforeSetMarkdown, afterSetMarkdown, headingBreakColor, style, onLinkClicked))
			.build()
	}
}
