/*
 * Each method forwards straight to the matching Bundle call. String lists go through asArrayList
 * first, because Bundle stores them only as an ArrayList.
 */
package app.savedstate

import android.os.Bundle

// Writes values into the wrapped Bundle
@JvmInline
internal value class BundleWriter(private val source: Bundle) {

    fun putAllFrom(from: Bundle) = source.putAll(from)

    fun putBundleValue(key: String, value: Bundle) = source.putBundle(key, value)

    fun putStringList(key: String, value: List<String>) = source.putStringArrayList(key, asArrayList(value))

    fun removeKey(key: String) = source.remove(key)
}
