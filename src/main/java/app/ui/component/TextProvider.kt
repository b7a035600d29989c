/*
 * Supplies display text, resolved from a caller-given Context.
 */
package app.ui.component

import android.content.Context

interface TextProvider {
    fun getText(context: Context): String
}
