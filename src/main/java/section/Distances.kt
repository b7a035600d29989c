package section

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** The Distances of a route step ("distances"); parceled with the step, no member is read. */
@Parcelize
class Distances : Parcelable
