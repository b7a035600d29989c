package viewtree

import com.`is`.android.R

/**
 * Tag keys that this package stores on views.
 */
internal object ViewTagKeys {
    /** Key of the fallback parent that setViewParentTag stores. */
    val parent: Int = R.id.view_tree_parent
}
