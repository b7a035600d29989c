/*
 * Turns a view hierarchy into a tree of JsonScrollView entries that hold names, bounds and images.
 * processChildren is the entry point. It starts a capture session, stores the root image, then
 * walks the children through processNode, either keeping the nesting or taking only scrollable
 * nodes. processNode drops overlays and sends top-window or non-scrolling nodes to buildNodeTree.
 * It sends scrollable nodes to VerticalScrollSnapshotProvider. buildNodeTree recurses back into
 * processNode for each child.
 */
package app.capture.uinodeprocessing

import android.graphics.Bitmap
import android.graphics.Rect
import android.util.Base64
import app.accessibility.ViewNode
import app.capture.bitmap.BitmapStitcher
import app.capture.bitmap.ScrollAreaBitmapBuilder
import app.capture.config.SnapshotConfig
import app.capture.json.JsonBoundsBuilder
import app.capture.json.JsonNodeBuilder
import app.capture.output.JsonScrollView
import app.capture.scroll.ScrollSessionStarter
import app.uinode.UiNode
import app.uinode.collectNodes
import kotlinx.coroutines.withContext
import java.io.ByteArrayOutputStream

class UiNodeSnapshotProcessor constructor(
    private val provider: SnapshotProcessorProvider,
    private val config: SnapshotConfig,
    private val rootNode: ViewNode,
) {
    /**
     * Base64 PNG of the latest capture. processChildren sets it, and each scrollable node that has
     * a preview bitmap overwrites it, so after a walk it holds the last preview.
     */
    var encodedImage: String? = null

    suspend fun processNode(uiNode: UiNode, bounds: Rect?, topWindow: Boolean): JsonScrollView? {
        if (uiNode.isOverlay) return null

        // Top-window nodes are never captured as scrollers, even when they have one; like
        // non-scrolling nodes, they are built as plain trees.
        if (topWindow || uiNode.scroller == null) {
            return buildNodeTree(uiNode, bounds, topWindow)
        }

        val scrollItemBuilder = VerticalScrollSnapshotProvider(
            this,
            BitmapStitcher(),
            ScrollAreaBitmapBuilder(),
            uiNode
        )

        val nodeTree = scrollItemBuilder.captureScrollingNode()
        scrollItemBuilder.previewBitmap?.let { bitmap ->
            encodedImage = withContext(provider.dispatcherDefault) {
                // An empty bitmap stores an empty string instead of being compressed.
                if (bitmap.height <= 0 || bitmap.width <= 0) return@withContext ""
                val byteArray = ByteArrayOutputStream().let {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, it)
                    it.toByteArray()
                }
                Base64.encodeToString(byteArray, Base64.NO_WRAP)
            }
        }

        return nodeTree
    }

    suspend fun processChildren(): JsonScrollView {
        val scrollingBitmapProviderLambda = ScrollSessionStarter(provider.viewBitmapProviderFactory.sessionConfig)
        val bitmapProvider = scrollingBitmapProviderLambda.start()
        // Capture runs on the default dispatcher, and its result becomes the root image read
        // below.
        encodedImage = withContext(provider.dispatcherDefault) {
            SnapshotCaptureLambda(
                bitmapProvider,
                this@UiNodeSnapshotProcessor
            )()
        }

        val rootInfoHolder = JsonScrollView()
        rootInfoHolder.node = JsonNodeBuilder(rootNode.name, description = rootNode.description.value).build()
        // encodedImage is read here, before the children are walked, so the root keeps the session
        // image even though scrollable children later overwrite the field.
        rootInfoHolder.bounds = JsonBoundsBuilder(
            rootNode.bounds.width(),
            rootNode.bounds.height(),
            rootNode.bounds.left,
            rootNode.bounds.top,
            data = encodedImage,
            backgroundColor = "#00FFFFFF",
            visible = rootNode.isVisible,
            alpha = 1f,
            selected = rootNode.excluded.value
        ).build()

        val viewPortSize = rootNode.bounds
        rootInfoHolder.children = mutableListOf<JsonScrollView>().apply {
            // With nesting kept, only direct children are visited, and each one recurses through
            // processNode. Otherwise the collected nodes form one flat list. In both cases the
            // nodes are clipped against the root bounds.
            if (config.keepNesting) {
                for (childNode in rootNode.childNodes) {
                    processNode(childNode, viewPortSize, false)?.let { add(it) }
                }
            } else {
                // Only nodes that can scroll are processed when nesting is flattened
                for (eNode in collectNodes(rootNode, depth = 0, predicate = NodeFilterPredicate)) {
                    processNode(eNode, viewPortSize, false)?.let { add(it) }
                }
            }
        }
        return rootInfoHolder
    }

    suspend fun buildNodeTree(
        uiNode: UiNode,
        viewportRect: Rect?,
        topWindow: Boolean
    ): JsonScrollView? {
        val visibleRect = uiNode.bounds
        // Rect.intersect clips visibleRect in place, so the sizes below cover only the visible
        // part. For example, bounds of 0,0,100,300 in a viewport of 0,0,100,200 give a height of
        // 200. A node outside the viewport is dropped, and a null viewport means no clipping.
        if (viewportRect != null && !visibleRect.intersect(viewportRect)) return null
        val rootInfoHolder = JsonScrollView()

        rootInfoHolder.node = JsonNodeBuilder(uiNode.name, description = uiNode.text).build()
        rootInfoHolder.bounds = JsonBoundsBuilder(
            visibleRect.width(),
            visibleRect.height(),
            visibleRect.left,
            visibleRect.top,
            data = null,
            backgroundColor = "#00FFFFFF",
            visible = uiNode.isVisible,
            alpha = 1f,
            selected = uiNode.isSelected
        ).build()

        // Only ViewNode instances carry a view to pass to the external views processor.
        if (uiNode is ViewNode) {
            provider.externalViewsProcessor.process(uiNode.view, rootInfoHolder)
        }
        val nestedList = mutableListOf<JsonScrollView>().apply {
            for (childNode in uiNode.childNodes) {
                // Children are clipped against this node's visible rect and inherit topWindow, so
                // a top-window subtree stays on the plain path.
                processNode(childNode, visibleRect, topWindow)?.let { add(it) }
            }
        }

        rootInfoHolder.children = nestedList
        return rootInfoHolder
    }
}
