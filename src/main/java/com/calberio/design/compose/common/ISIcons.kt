package com.calberio.design.compose.common

/** The design system's icon sets, by style; each icon is an extension on its set. */
object ISIcons {
    /** Icons drawn as outlines. */
    object Outline

    /** Icons drawn filled. */
    object Filled
}
