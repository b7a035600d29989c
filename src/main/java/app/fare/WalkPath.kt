package app.fare

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** The walk path of a park or a bike-sharing station; parceled with its owner, no member is read. */
@Parcelize
class WalkPath : Parcelable
