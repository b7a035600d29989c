package app.extra

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Display data of a stop to avoid.
 */
@Parcelize
data class AvoidStop(
    val id: String,
    val name: String,
) : Parcelable
