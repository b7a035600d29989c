package app.highlight

import org.commonmark.node.CustomNode

/**
 * Carries the text taken from the opener's literal when CharDelimiterProcessor builds it.
 */
class TextLiteralNode(val textLiteral: String) : CustomNode() {
    companion object {}
}
