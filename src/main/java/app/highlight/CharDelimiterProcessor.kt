package app.highlight

import ck1.u_2
import ck1.z_2
import app.text.a_2
import app.text.b_2

class CharDelimiterProcessor(
    private val openingChar: Char,
    private val closingChar: Char,
    private val minLength: Int
) : a_2 {
    override fun d(): Char {
        return openingChar
    }

    override fun b(): Char {
        return closingChar
    }

    override fun c(): Int {
        return minLength
    }

    override fun e(opener: b_2, closer: b_2): Int {
        // Both runs must reach minLength, e.g. with 2, "==" and "===" give 2, while "=" and "=="
        // give 0.
        return if (opener.length() >= minLength && closer.length() >= minLength) minLength else 0
    }

    override fun a(opener: z_2, closer: z_2, delimiterCount: Int) {
        val literal: u_2 = TextLiteralNode(opener.m())

        var node: u_2? = opener.e()
        // Moves each node after opener, up to but not including closer, into literal; next is read
        // before b(node).
        while (node != null && node !== closer) {
            val next: u_2? = node.e()
            literal.b(node)
            node = next
        }
        opener.h(literal)
    }
}
