package details

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** The information block of a park; parceled with its owner, no member is read. */
@Parcelize
class Info : Parcelable
