package fare

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** The car path of a park; parceled with its owner, no member is read. */
@Parcelize
class CarPath : Parcelable
