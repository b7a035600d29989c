/*
 * Shared base for the parameter types: equality, hash and text form use only key and value, never
 * the subclass, so IntParam("n", 2) prints as n:2.
 */
package app.params

import android.os.Parcelable

sealed class KeyValue<out T>(open val key : String, open val value : T) :Parcelable {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is KeyValue<*>) return false

        if (key != other.key) return false
        if (value != other.value) return false

        return true
    }

    override fun hashCode(): Int {
        var result = key.hashCode()
        result = 31 * result + (value?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "$key:$value"
    }
}
