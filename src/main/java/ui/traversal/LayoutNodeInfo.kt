/*
 * Declares the layout data a tree walk reads for each node on top of the UiNode contract: raw and
 * transformed bounds, a modifiers summary, draw and measurement hooks, elevation and the backing
 * View.
 */
package ui.traversal

import android.graphics.Canvas
import android.view.View

import androidx.compose.ui.Modifier

import app.semantics.ModifiersSummary
import app.uinode.UiNode

import androidx.compose.ui.layout.LayoutInfo

import androidx.compose.ui.geometry.Rect

import androidx.compose.ui.semantics.SemanticsNode

interface LayoutNodeInfo : UiNode {

    val overlapsOther: Boolean?

    val position: Int?

    val rawBounds: Rect

    fun getLayoutConfig(): ModifiersSummary

    fun draw(canvas: Canvas): Boolean

    val elevation: Float

    val root: LayoutInfo

    val alpha: List<Modifier.Node>

    fun getMeasurements(): SemanticsNode

    val view: View

    val compositionalHashCode: Float

    /**
     * LayoutTreeTraverser uses this, translated by an accumulated offset, instead of getBounds()
     * when isForNorlaVo is set.
     */
    val transformedBounds: Rect

    class NullLayoutNodeInfo : UiNode.NodeProvider {
        override fun wrap(view: View): UiNode = TODO()

        override var visible: Boolean = false
    }
}
