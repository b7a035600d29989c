package app.fare

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** The booking link of a park; parceled with its owner, no member is read. */
@Parcelize
class BookingUrl : Parcelable
