/*
 * Renders a block node by opening it, rendering its children and closing it around the text they
 * produced.
 */
package markdown.theme;

import markdown.node.Block;

import markdown.render.Renderer;

public class BlockVisitor implements Renderer.BlockHandler<Block> {

    @Override
    public void render(Renderer visitor, Block block) {
        visitor.startBlock(block);
        // Length is read after startBlock and before the children, so closeBlock gets the offset
        // where the block's child output begins.
        int index = visitor.length();
        visitor.renderChildren(block);
        visitor.closeBlock(block, index);
        visitor.finishBlock(block);
    }
}
