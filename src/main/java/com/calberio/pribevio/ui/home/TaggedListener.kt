package com.calberio.pribevio.ui.home

import app.feed.items.ClickListener

/**
 * Internal interface to allow us to identify a listener by its tag.
 */
internal interface TaggedListener : ClickListener {
    /**
     * Lets a listener be identified by this tag rather than by object identity.
     */
    val tag: String
}
