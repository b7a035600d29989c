/*
 * Walks upward from the root's parent and hands each parent to the visitor. It keeps climbing only
 * while the parent is a ViewGroup, so a non-ViewGroup parent is visited but ends the walk.
 * Instances come only from create.
 */
package app.util

import android.view.ViewGroup
import android.view.ViewParent

class ViewTreeWalker private constructor(private val processor: ParentVisitor) {
    fun interface ParentVisitor {
        fun visit(view: ViewParent)
    }

    // Hands every ancestor of root to the processor, nearest first
    fun visitParents(root: ViewGroup) {
        root.parent?.let {
            processor.visit(it)
            if (it is ViewGroup) {
                visitParents(it)
            }
        }
    }

    companion object {
        fun create(processor: ParentVisitor): ViewTreeWalker {
            return ViewTreeWalker(processor)
        }
    }
}
