/*
 * Collects every visited ViewParent that is an instance of the given class, in visit order.
 * getViews returns the internal mutable list itself, so views added by later visits appear in a
 * list that was returned earlier.
 */
package app.util

import android.view.View
import android.view.ViewParent

class ViewCollector<T : View>(private val type: Class<T>) : ViewTreeWalker.ParentVisitor {
    private val views = mutableListOf<T>()

    fun getViews(): List<T> = views

    override fun visit(view: ViewParent) {
        if (type.isInstance(view)) {
            views.add(view as T)
        }
    }
}
