package userjourney

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A journey kept by the user (InstantService userjourneys calls).
 * Nothing in the app reads its content; journey paths parcel their list of them.
 */
@Parcelize
class UserJourney : Parcelable
