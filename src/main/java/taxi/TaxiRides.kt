package taxi

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** The taxi rides offered on a journey path ("taxiRides"); parceled with its owner, no member is read. */
@Parcelize
class TaxiRides : Parcelable
