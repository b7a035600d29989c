package app.storage

import android.os.Parcelable

/**
 * Told by LineManager how a lines request ended. LineManager parcels it with its lines, so an
 * implementation is Parcelable.
 */
interface LinesCallback : Parcelable {
    fun onSuccess()

    fun onEmpty()

    fun onError(exception: Exception)
}
