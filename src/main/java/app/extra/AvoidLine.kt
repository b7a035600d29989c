package app.extra

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Display data of a line to avoid.
 */
@Parcelize
data class AvoidLine(
    val id: String,
    val operatorId: String?,
    val name: String,
    val imageTimestamp: String?,
    val imageName: String?,
    val mode: String,
    val lineColor: String,
    val lineTextColor: String,
) : Parcelable
