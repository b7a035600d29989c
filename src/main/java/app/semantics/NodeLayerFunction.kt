// The delegate, the coordinator and BackwardsCompatNode are internal to Compose UI.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.semantics

import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.node.BackwardsCompatNode
import androidx.compose.ui.node.DelegatingNode
import androidx.compose.ui.node.LayoutModifierNode
import androidx.compose.ui.node.NodeCoordinator
import androidx.compose.ui.unit.IntSize
import app.layout.InsetsPaddingHolder
import kotlin.jvm.internal.Ref

/**
 * Visits one modifier node. The size of the first node seen is kept in [boundsRef];
 * [layerRef] takes the colour of an opaque rectangular background of that size and is
 * cleared once a node rules such a background out.
 */
class NodeLayerFunction(
    private val boundsRef: Ref.ObjectRef<IntSize?>,
    private val layerRef: Ref.ObjectRef<Color?>
) : Function1<Any, Unit> {
    /**
     * Expects a Modifier.Node; any other value fails the cast with ClassCastException.
     */
    override fun invoke(value: Any) {
        var node = value as Modifier.Node
        // A delegating node is judged by its delegate, read by reflection or directly; with no
        // delegate the node itself is used.
        if (node is DelegatingNode) {
            val d = if (ComposeInternals.useReflection()) {
                ComposeInternals.DelegateAccessor.method().invoke(node) as Modifier.Node?
            } else {
                node.delegate
            }
            if (d != null) node = d
        }

        // Set only while null, so a node without a coordinator leaves the bounds unset for the
        // next node to fill.
        if (boundsRef.element == null) {
            val coord = if (ComposeInternals.useReflection()) {
                CoordinatorAccessor.method().invoke(node) as NodeCoordinator?
            } else {
                node.coordinator
            }
            boundsRef.element = coord?.let { it.size }
        }

        // Layout modifiers and the two graphics-layer classes, matched by class name, count as
        // layers.
        val isLayer = node is LayoutModifierNode ||
                node.javaClass.name == "androidx.compose.ui.graphics.SimpleGraphicsLayerModifier" ||
                node.javaClass.name == "androidx.compose.ui.graphics.BlockGraphicsLayerModifier"

        val hasBg = NodeModifier.backgroundReader.hasBackground(node)

        // A layer with no background rules the colour out, except a compat node wrapping an insets
        // padding element, which leaves it unchanged.
        if (isLayer && !hasBg) {
            if (node !is BackwardsCompatNode) {
                layerRef.element = null
            }
            else {
                val element = node.element
                if (element !is InsetsPaddingHolder && element.javaClass.name != "androidx.compose.foundation.layout.InsetsPaddingModifier") {
                    layerRef.element = null
                }
            }
        } else if (hasBg) {
            val bgColor = NodeModifier.backgroundReader.readColor(node)
            val s = NodeModifier.backgroundReader.readShape(node)
            val b = NodeModifier.backgroundReader.readBrush(node)
            val a = NodeModifier.backgroundReader.readAlpha(node)

            // A background with zero alpha, or a transparent colour and no brush, draws nothing
            // and leaves the result unchanged.
            if (a != 0.0f && (b != null || bgColor.alpha != 0.0f)) {
                // Only a solid colour at full alpha on a rectangle qualifies; a brush,
                // translucency or any other shape clears the result.
                if (b != null || !(bgColor.alpha >= 1.0f) || !(a >= 1.0f) || s != RectangleShape) {
                    layerRef.element = null
                } else {
                    val g = Color.Unspecified

                    // The colour is taken only while the result still holds Color.Unspecified, so
                    // after one background is recorded a second opaque one clears it.
                    if (layerRef.element == null || layerRef.element != g) {
                        layerRef.element = null
                    } else {
                        val coord = if (ComposeInternals.useReflection()) {
                            CoordinatorAccessor.method().invoke(node) as NodeCoordinator?
                        } else {
                            node.coordinator
                        }
                        val nodeBounds = coord?.let { it.size }

                        // With bounds 100x40, a 100x40 node records its colour and a 90x40 node
                        // clears it; unknown node bounds also record it.
                        if (nodeBounds == null || nodeBounds == boundsRef.element) {
                            layerRef.element = bgColor
                        } else {
                            layerRef.element = null
                        }
                    }
                }
            }
        }
    }
}
