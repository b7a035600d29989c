package app.preferences.contract

import android.content.Context

/**
 * The int accessors take no key, so they share one slot. Boolean values are keyed by PreferenceKey.
 */
interface PreferenceStore {
    fun readInt(context: Context): Int
    fun readBoolean(context: Context, preference: PreferenceKey): Boolean
    fun writeBoolean(context: Context, value: Boolean, preference: PreferenceKey)
    fun writeInt(context: Context, value: Int)
}
