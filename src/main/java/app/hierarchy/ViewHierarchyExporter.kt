/*
 * Converts a layout tree into a tree of ExportedNode objects with bounds, visibility, color and,
 * when a bitmap provider is given, a Base64 image per node. buildTree drives the walk through
 * LayoutTreeTraverser and decides per node whether to draw the node itself with captureNodeBitmap
 * or to ask the provider for an image of its bounds. captureNodeBitmap falls back to the provider
 * when drawing fails or throws. resolveNodeKind classifies a node from its semantics scroll
 * entries.
 */
package app.hierarchy

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.util.Base64
import app.export.ExportedNode
import app.sdk.SequenceHelper
import java.io.ByteArrayOutputStream
import androidx.compose.ui.semantics.SemanticsNode
import ui.traversal.LayoutNodeInfo
import ui.traversal.LayoutTreeTraverser
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.getOrNull
import kotlin.math.roundToInt

internal class ViewHierarchyExporter(
    private val composeTreeWalker: LayoutTreeTraverser = LayoutTreeTraverser(),
) {

    public fun captureNodeBitmap(
        node: LayoutNodeInfo,
        bitmapProvider: (Rect?) -> String?,
        nodeBounds: Rect,
    ): String? {
        // The bitmap size comes from node.bounds, while nodeBounds is only handed to the provider.
        val width = node.bounds.width()
        val height = node.bounds.height()
        // A zero or negative width or height yields null without calling the provider.
        return if (width > 0 && height > 0) {
            try {
                val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
                if (node.draw(Canvas(bitmap))) {
                    val byteArrayOutputStream = ByteArrayOutputStream()
                    // PNG is lossless, so the quality argument 0 does not lower the image quality.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 0, byteArrayOutputStream)
                    Base64.encodeToString(byteArrayOutputStream.toByteArray(), 2)
                } else {
                    // When draw returns false, the provider supplies the image for the rounded
                    // bounds.
                    bitmapProvider(nodeBounds)
                }
            } catch (e: Exception) {
                bitmapProvider(nodeBounds)
            }
        } else {
            null
        }
    }

    /**
     * Unknown unless VerticalScrollAxisRange is set and ScrollBy has a non-null a(); then
     * Clickable if ScrollToIndex also has a non-null a(), otherwise Interactive.
     */
    private fun resolveNodeKind(node: SemanticsNode?): ExportedNode.Kind {
        return if (node == null) {
            ExportedNode.Kind.Unknown
        } else {
            val semanticsConfig = node.p()
            val findLocalRect = semanticsConfig.getOrNull(SemanticsProperties.VerticalScrollAxisRange)
            val body = semanticsConfig.getOrNull(SemanticsActions.ScrollBy)?.a()
            if (findLocalRect != null && body != null) {
                val scrapNodePath = semanticsConfig.getOrNull(SemanticsActions.ScrollToIndex)
                if (scrapNodePath?.a() != null) ExportedNode.Kind.Clickable else ExportedNode.Kind.Interactive
            } else {
                ExportedNode.Kind.Unknown
            }
        }
    }

    public fun buildTree(
        rootLayoutNode: LayoutNodeInfo,
        clipToParent: Boolean,
        bitmapProvider: ((Rect?) -> String)?,
    ): ExportedNode? {
        var root: ExportedNode? = null
        // The cast of parent assumes the traverser passes back, as parent, values this lambda
        // returned for earlier nodes.
        composeTreeWalker.traverse(rootLayoutNode, clipToParent) { parent, node, bounds, _, nodeName, scrollIndex, visibleRatio ->
            val parentNode = parent as ExportedNode?
            val measurements = node.measurements
            val left = bounds.left.roundToInt()
            val top = bounds.top.roundToInt()
            val right = bounds.right.roundToInt()
            val bottom = bounds.bottom.roundToInt()
            val nodeBounds = Rect(left, top, right, bottom)
            // Without a provider every node gets elevation 1.0f instead of its own.
            val elevation = if (bitmapProvider != null) node.elevation else 1.0f
            val color = node.depth?.let { SequenceHelper.toColorHex(it) }
            // A node with a color from depth never gets a bitmap.
            val bitmap = if (bitmapProvider != null && color == null) {
                val hasMeasurableNode: Boolean = node.childNodes.any { it is LayoutNodeInfo }
                if (hasMeasurableNode) {
                    // A ScrollBy action means the node draws itself; otherwise a Role means the
                    // provider is used, and a node with neither draws itself.
                    val shouldCapture: Boolean = measurements?.p()?.d(SemanticsActions.ScrollBy) ?: false
                    if (shouldCapture) {
                        captureNodeBitmap(node, bitmapProvider, nodeBounds)
                    } else {
                        val canCaptureBitmap = measurements?.p()?.d(SemanticsProperties.Role) ?: false
                        if (canCaptureBitmap) {
                            bitmapProvider(nodeBounds)
                        } else {
                            captureNodeBitmap(node, bitmapProvider, nodeBounds)
                        }
                    }
                } else {
                    // Nodes without LayoutNodeInfo children always take their image from the
                    // provider.
                    bitmapProvider(nodeBounds)
                }
            } else {
                null
            }

            // Fallback color used when depth is null.
            val typeColor = color ?: "#00FFFFFF"
            val exportedNode = ExportedNode(
                parentNode = parentNode,
                bounds = nodeBounds,
                alpha = node.alpha,
                visible = node.isVisible,
                scrollIndex = scrollIndex,
                elevation = elevation,
                type = nodeName,
                color = typeColor,
                id = node.owner.id.toString(),
                nodeKind = resolveNodeKind(measurements),
                clickable = node.isFocusable,
                emptyOverlay = node.isEmptyOverlay,
                overlay = node.isOverlay,
                scrollTracker = node.scrollTracker,
                bitmap = bitmap
            )
            // The first visited node becomes the root; every later node is attached to its parent.
            if (root == null) {
                root = exportedNode
            } else {
                // A later node whose parent is null is not attached anywhere and drops out of the
                // tree.
                parentNode?.children?.add(exportedNode)
            }
            exportedNode
        }

        // Null only if the traverser visited no node.
        return root
    }
}
