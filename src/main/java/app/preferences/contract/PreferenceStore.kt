package app.preferences.contract

import android.content.Context

/**
 * The int accessors take no key, so they share one slot. Boolean values are keyed by NodeModifier.
 */
interface PreferenceStore {
    fun readInt(context: Context): Int
    fun readBoolean(context: Context, preference: NodeModifier): Boolean
    fun writeBoolean(context: Context, value: Boolean, preference: NodeModifier)
    fun writeInt(context: Context, value: Int)
}
