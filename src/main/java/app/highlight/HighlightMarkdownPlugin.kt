package app.highlight

import org.commonmark.parser.Parser
import io.noties.markwon.MarkwonSpansFactory
import org.commonmark.node.Node
import io.noties.markwon.AbstractMarkwonPlugin
import io.noties.markwon.MarkwonVisitor
import io.noties.markwon.core.factory.CodeSpanFactory

class HighlightMarkdownPlugin : AbstractMarkwonPlugin() {
    override fun configureSpansFactory(builder: MarkwonSpansFactory.Builder) {
        builder.setFactory(
            TextLiteralNode::class.java,
            CodeSpanFactory()
        )
    }

    override fun configureVisitor(builder: MarkwonVisitor.Builder) {
        builder.on(
            TextLiteralNode::class.java,
            SyntaxHighlightVisitor.instance
        )
    }

    /**
     * Configure the parser that is used during rendering
     * @param builder the parser builder
     */
    override fun configureParser(builder: Parser.Builder) {
        builder.extensions(
            listOf(
                HighlightPlugin.create()
            )
        )
    }

    /**
    First cast the node to the right type (TextLiteralNode) and then render it.
    [render] method gets passed an instance of TextLiteralNode.
     */
    internal class SyntaxHighlightVisitor<N : Node> : MarkwonVisitor.NodeVisitor<Node> {
        override fun visit(visitor: MarkwonVisitor, node: Node) {
            // Only TextLiteralNode is mapped to this visitor in configureVisitor; any other node here throws
            // ClassCastException.
            render(visitor, node as TextLiteralNode)
        }

        /**
         * Render the TextLiteralNode between two non-breaking spaces.
         * @param visitor the visitor
         * @param syntaxHighlight the instance to render
         */
        fun render(visitor: MarkwonVisitor, syntaxHighlight: TextLiteralNode) {
            // Taken before either space is appended and passed to setSpansForNodeOptional with the node.
            val length = visitor.length()

            visitor.builder().append('\u00A0')
            visitor.visitChildren(syntaxHighlight)
            visitor.builder().append('\u00A0')

            visitor.setSpansForNodeOptional(syntaxHighlight, length)
        }

        companion object {
            /**
             * Single shared instance that configureVisitor registers for TextLiteralNode.
             */
            val instance: MarkwonVisitor.NodeVisitor<Node> = SyntaxHighlightVisitor<Node>()
        }
    }
}
