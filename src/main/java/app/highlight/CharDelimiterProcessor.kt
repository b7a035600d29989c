/*
 * Acts as a commonmark delimiter processor for a chosen opening and closing character with a
 * minimum run length. When an opener and a closer match, the inline nodes between them are moved
 * into a TextLiteralNode, which carries the opener's literal and is inserted right after the
 * opener.
 */
package app.highlight

import org.commonmark.node.Node
import org.commonmark.node.Text
import org.commonmark.parser.delimiter.DelimiterProcessor
import org.commonmark.parser.delimiter.DelimiterRun

class CharDelimiterProcessor(
    private val openingChar: Char,
    private val closingChar: Char,
    private val minLength: Int
) : DelimiterProcessor {
    override fun getOpeningCharacter(): Char {
        return openingChar
    }

    override fun getClosingCharacter(): Char {
        return closingChar
    }

    override fun getMinLength(): Int {
        return minLength
    }

    override fun getDelimiterUse(opener: DelimiterRun, closer: DelimiterRun): Int {
        // Returns minLength only when both runs are long enough, and 0 means the pair does not
        // match. For example, with minLength 2, "===x===" has runs of 3 and 3, so 2 are used from
        // each side.
        return if (opener.length() >= minLength && closer.length() >= minLength) minLength else 0
    }

    override fun process(opener: Text, closer: Text, delimiterCount: Int) {
        val literal: Node = TextLiteralNode(opener.literal)

        var node: Node? = opener.next
        // Moves each node after opener, up to but not including closer, into literal; next is read
        // before appendChild(node).
        while (node != null && node !== closer) {
            val next: Node? = node.next
            literal.appendChild(node)
            node = next
        }
        opener.insertAfter(literal)
    }
}
