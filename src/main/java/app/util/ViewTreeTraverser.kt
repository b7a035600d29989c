package app.util

import android.view.View
import android.view.ViewGroup

/**
 * Walks down from a view group through all its descendants, depth first, handing each one to the
 * visitor.
 */
class ViewTreeTraverser private constructor(private val visitor: Visitor) {
    fun interface Visitor {
        fun visit(view: View)
    }

    fun traverse(root: ViewGroup) {
        for (i in 0 until root.childCount) {
            val child = root.getChildAt(i)
            visitor.visit(child)
            if (child is ViewGroup) {
                traverse(child)
            }
        }
    }

    companion object {
        fun from(visitor: Visitor): ViewTreeTraverser = ViewTreeTraverser(visitor)
    }
}

/** Collects the visited views that are of the given type. */
class TypedViewCollector<T : View>(private val type: Class<T>) : ViewTreeTraverser.Visitor {
    private val views = mutableListOf<T>()

    override fun visit(view: View) {
        if (type.isInstance(view)) {
            views.add(type.cast(view)!!)
        }
    }

    fun result(): List<T> = views
}
