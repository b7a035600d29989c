/*
 * Acts as a commonmark extension that registers a processor for '==' pairs, turning "==text=="
 * into a TextLiteralNode. Instances come only from create().
 */
package app.highlight

import org.commonmark.parser.Parser
import org.commonmark.Extension

class HighlightPlugin private constructor() : Parser.ParserExtension, Extension {
    override fun extend(parserBuilder: Parser.Builder) {
        parserBuilder.customDelimiterProcessor(CharDelimiterProcessor('=', '=', 2))
    }

    companion object {
        fun create(): Extension {
            return HighlightPlugin()
        }
    }
}
