package app.highlight

import ck1.u_2
import dk1.d_2
import wc1.a_2
import wc1.j_2
import wc1.l_2

class HighlightMarkdownPlugin : a_2() {
    override fun c(builder: j_2.a_2) {
        builder.a(
            TextLiteralNode::class.java,
            yc1.c_2()
        )
    }

    override fun f(builder: l_2.b_2) {
        builder.a(
            TextLiteralNode::class.java,
            SyntaxHighlightVisitor.instance
        )
    }

    /**
     * Configure the parser that is used during rendering
     * @param builder the parser builder
     */
    override fun i(builder: d_2.b_2) {
        builder.i(
            listOf(
                HighlightPlugin.create()
            )
        )
    }

    /**
    First cast the node to the right type (TextLiteralNode) and then render it.
    [render] method gets passed an instance of TextLiteralNode.
     */
    internal class SyntaxHighlightVisitor<N : u_2> : l_2.c_2<u_2> {
        override fun a(visitor: l_2, node: u_2) {
            // Only TextLiteralNode is mapped to this visitor in f; any other node here throws
            // ClassCastException.
            render(visitor, node as TextLiteralNode)
        }

        /**
         * Render the TextLiteralNode between two non-breaking spaces.
         * @param visitor the visitor
         * @param syntaxHighlight the instance to render
         */
        fun render(visitor: l_2, syntaxHighlight: TextLiteralNode) {
            // Taken before either space is appended and passed to o with the node.
            val length = visitor.length()

            visitor.builder().append('\u00A0')
            visitor.d(syntaxHighlight)
            visitor.builder().append('\u00A0')

            visitor.o(syntaxHighlight, length)
        }

        companion object {
            /**
             * Single shared instance that f registers for TextLiteralNode.
             */
            val instance: l_2.c_2<u_2> = SyntaxHighlightVisitor<u_2>()
        }
    }
}
