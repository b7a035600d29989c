/*
 * Builds a Bundle from key-value pairs by choosing the typed put call that matches each value's
 * runtime class. Null values are skipped, and a value of any unlisted type throws an Exception
 * partway through the loop.
 */
package app.util

import android.os.Bundle
import android.os.Parcelable
import java.io.Serializable

fun bundleOf(vararg params: Pair<String, Any?>): Bundle {
    val bundle = Bundle()
    for ((key, value) in params) {
        // Branches are tried in order and the first match wins. A String goes in via putString
        // rather than putCharSequence, and an object that is both Parcelable and Serializable is
        // stored as Parcelable.
        when (value) {
            // A null value adds no entry, so the key is absent from the Bundle rather than mapped
            // to null.
            null -> Unit
            is Boolean -> bundle.putBoolean(key, value)
            is Byte -> bundle.putByte(key, value)
            is Char -> bundle.putChar(key, value)
            is Short -> bundle.putShort(key, value)
            is Int -> bundle.putInt(key, value)
            is Long -> bundle.putLong(key, value)
            is Float -> bundle.putFloat(key, value)
            is Double -> bundle.putDouble(key, value)
            is String -> bundle.putString(key, value)
            is CharSequence -> bundle.putCharSequence(key, value)
            is Parcelable -> bundle.putParcelable(key, value)
            is Serializable -> bundle.putSerializable(key, value)
            is BooleanArray -> bundle.putBooleanArray(key, value)
            is ByteArray -> bundle.putByteArray(key, value)
            is CharArray -> bundle.putCharArray(key, value)
            is DoubleArray -> bundle.putDoubleArray(key, value)
            is FloatArray -> bundle.putFloatArray(key, value)
            is IntArray -> bundle.putIntArray(key, value)
            is LongArray -> bundle.putLongArray(key, value)
            is ShortArray -> bundle.putShortArray(key, value)
            is Bundle -> bundle.putBundle(key, value)
            is Array<*> -> when {
                // isArrayOf tests the array's declared element type, not its contents, so an
                // Array<Any?> that holds only Parcelables falls through to the exception.
                value.isArrayOf<Parcelable>() -> bundle.putParcelableArray(key, value as Array<out Parcelable>)
                value.isArrayOf<CharSequence>() -> bundle.putCharSequenceArray(key, value as Array<out CharSequence>)
                value.isArrayOf<String>() -> bundle.putStringArray(key, value as Array<out String>)
                else -> throw Exception("Unsupported bundle component (${value.javaClass})")
            }
            else -> throw Exception("Unsupported bundle component (${value.javaClass})")
        }
    }
    return bundle
}
