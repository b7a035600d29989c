package render.cache

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.Picture
import androidx.compose.ui.layout.boundsInParent
import masking.MaskingCanvas
import masking.MaskingType
import masking.Snapshot
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Canvas

/**
 * Records the drawing of each node in [data] into a [Picture] so it can be replayed onto a bitmap.
 */
class RecordedDrawing(data: CompositionData) {
    /**
     * Reused surface the [Picture]s are drawn onto, resized to the composition's size on each
     * [render].
     */
    private val surface = Snapshot(1, 1)
    private val pictures = mutableListOf<Pair<Picture, Offset>>()
    private val viewLight = data.isViewLight()
    private val width = data.width
    private val height = data.height
    /**
     * isStale never compares offset, so a reused drawing keeps the offset it was recorded with.
     */
    private val offset = data.offset
    /**
     * Hashes are kept in node order, so nodesChanged treats a reordering as a change.
     */
    private val nodeIds = data.nodes.map { it.modifierInfoData.hashCode }

    init {
        try {
            recordPictures(data)
        } catch (ignored: Exception) {
            // Recording errors are ignored; the drawing then stays partial.
        }
    }


    /** Returns true if the nodes differ in count or in any node's modifier hash code. */
    fun nodesChanged(newData: CompositionData): Boolean {
        // The size check comes first so the indexed lookup below cannot go out of range.
        if (newData.nodes.size != nodeIds.size) return true
        return nodeIds.indices.any { nodeIds[it] != newData.nodes[it].modifierInfoData.hashCode }
    }


    /**
     * Draws all [Picture]s, each moved by its node offset plus the composition offset, to the
     * surface and returns its bitmap.
     */
    @SuppressLint("UseKtx")
    fun render(): Bitmap {
        // The surface starts at 1x1, so it must be sized before any picture is drawn.
        surface.resize(width, height)
        val canvas = surface.canvas()
        pictures.forEach { (picture, nodeOffset) ->
            canvas.save()
            val translated = (nodeOffset - offset)
            canvas.translate(translated.x, translated.y)
            canvas.drawPicture(picture)
            canvas.restore()
        }
        return surface.bitmap()
    }

    /**
     * Records each node onto a [Picture] together with the offset of its bounds.
     */
    fun recordPictures(data: CompositionData) {
        for (node in data.nodes) {
            val size = node.modifierInfoData.modifierInfo.coordinates.boundsInParent()
            val nodeDrawModifier = node.drawModifierNode
            val picture = Picture()
            val canvas =
                picture
                    .beginRecording(size.width.toInt(), size.height.toInt())
                    .run {
                        // Light views draw through MaskingCanvas, and password inputs use the
                        // PASSWORD masking type; other views record unmasked.
                        if (data.isViewLight()) {
                            Canvas(
                                MaskingCanvas(
                                    canvas = this,
                                    type =
                                        if (data.isPasswordInput) {
                                            MaskingType.PASSWORD
                                        } else {
                                            MaskingType.DEFAULT
                                        },
                                ),
                            )
                        } else {
                            Canvas(this)
                        }
                    }

            nodeDrawModifier.draw(
                NodeModifier(
                    NodeModifier.LineDirectionType(
                        canvas = canvas,
                        size = Size(size.width, size.height),
                        density = data.density,
                        layoutDirection = data.layoutDirection,
                    ),
                ),
            )
            // Recording must be ended before render can replay the picture.
            picture.endRecording()

            // Only the node's own offset is stored; render adds the composition offset at draw
            // time.
            pictures.add(picture to size.topLeft)
        }
    }

    /**
     * Returns true if [newData] no longer matches the data this drawing was recorded from.
     */
    fun isStale(newData: CompositionData): Boolean =
        newData.width != width ||
            newData.height != height ||
            viewLight != newData.isViewLight() ||
            nodesChanged(newData)
}
