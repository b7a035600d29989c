package app.highlight

import ck1.g_2

/**
 * Carries the text taken from the opener's m() when CharDelimiterProcessor builds it.
 */
class TextLiteralNode(val textLiteral: String) : g_2() {
    companion object
}
