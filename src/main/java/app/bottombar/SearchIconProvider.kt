package app.bottombar

import android.content.Context

/**
 * Supplies an optional icon resource and an optional alpha value.
 */
interface SearchIconProvider {
    /**
     * Resolve the icon resource for the given context.
     *
     * @param context any Android context
     * @return a resource id, or null
     */
    fun resolveIconRes(context: Context): Int?

    /**
     * Resolve the icon alpha.
     *
     * @return an alpha value, or null
     */
    fun resolveIconAlpha(): Float?
}
