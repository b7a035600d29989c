package airports

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** The airport of a flight path; parceled with its owner, no member is read. */
@Parcelize
class Airport : Parcelable
