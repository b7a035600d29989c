/*
 * Declares the content-description and test-tag keys together with their merge rules.
 */
package ui.semantics

object SemanticsProperties {

    /**
     * Parent [a] and child [b] merge into a new list [a, b]; with no parent, the child list is
     * returned itself.
     */
    val ContentDescription = SemanticsPropertyKey<List<String>>("ContentDescription", { parentList, childList ->
        if (parentList != null) {
            val mutableList = parentList.toMutableList()
            mutableList.addAll(childList)
            mutableList
        } else {
            childList
        }
    })

    val TestTag = SemanticsPropertyKey<String>("TestTag", mergePolicy = { parent, _ ->
        // Do not merge.
        parent
    })
}
