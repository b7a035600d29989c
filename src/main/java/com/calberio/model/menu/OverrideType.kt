package com.calberio.model.menu

/** An address that replaces a menu item's own screen: a web page, or a link into another app. */
sealed class OverrideType {
    abstract val url: String

    data class Web(override val url: String) : OverrideType()

    data class App(override val url: String) : OverrideType()
}
