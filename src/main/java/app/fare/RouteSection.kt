package app.fare

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** The extendedShape of a journey path (its extended polyline); parceled with its owner, no member is read. */
@Parcelize
class RouteSection : Parcelable
