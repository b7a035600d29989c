/*
 * Answers icon queries with no icon resource and an alpha read from sizeFactor, null until
 * assigned.
 */
package app.bottombar

import android.content.Context

class BarConfig : SearchIconProvider {

    override fun resolveIconRes(context: Context): Int? {
        return null
    }

    override fun resolveIconAlpha(): Float? {
        return sizeFactor
    }

    @JvmField
    var sizeFactor: Float? = null

}
