package ui.traversal

import android.graphics.Canvas
import android.view.View

import androidx.compose.ui.Modifier

import app.semantics.ModifiersSummary
import app.uinode.UiNode

import j4.h0_2

import r3.g_2

import t4.x

interface LayoutNodeInfo : UiNode {

    val overlapsOther: Boolean?

    val position: Int?

    val rawBounds: g_2

    /**
     * Session-replay traversal reads the node offset and scroll from this summary.
     */
    fun getLayoutConfig(): ModifiersSummary

    fun draw(canvas: Canvas): Boolean

    val elevation: Float

    val root: h0_2

    val alpha: List<Modifier.Node>

    fun getMeasurements(): x

    val view: View

    val compositionalHashCode: Float

    /**
     * Session-replay traversal uses these bounds, shifted by the passed offset, instead of
     * getBounds().
     */
    val transformedBounds: g_2

    class NullLayoutNodeInfo : UiNode.NodeProvider {
        override fun wrap(view: View): UiNode = TODO()

        override var visible: Boolean = false
    }
}
