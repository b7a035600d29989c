package com.calberio.pribevio.ui.home

/**
 * Create a TaggedListener from a tag and a listener function.
 */
internal fun createTaggedListener(
    id: String,
    listener: () -> Unit,
) = object : TaggedListener {
    // The tag is fixed at creation and is what identifies this listener.
    override val tag: String = id

    // Clicks forward straight to the supplied function, with no extra handling.
    override fun onClick() = listener()
}
