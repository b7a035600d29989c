/*
 * Describes a view by its resource id name, falling back to its parent's when the view's id is
 * zero, plus a path found once per instance by one shared path finder.
 */
package geo.view

import android.view.View
import viewname.ViewNameFormatter
import viewpath.ViewPathFinder
import views.ViewIds

class ViewFeature(view: View) : ViewPathProvider {

    val viewId: String? = if (view.id != 0) {
        ViewIds.resolveName(view, null)
    } else {
        (view.parent as? View)?.let {
            ViewIds.resolveName(it, null)
        }
    }

    override val viewPath = viewPathFinder.find(view)

    companion object {
        private val viewPathFinder = ViewPathFinder(ViewNameFormatter())
    }
}
