/*
 * Bundles a new and an old Place so both can travel together in one Parcel.
 */
package transit.schedule

import android.os.Parcel
import android.os.Parcelable

data class CheckPlacePoi constructor(
    val newPoi: Place,
    val oldPoi: Place,
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Order matters: newPoi is written first and oldPoi second, and createFromParcel reads them
     * back in that same order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        newPoi.writeToParcel(dest, flags)
        oldPoi.writeToParcel(dest, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CheckPlacePoi> = CheckPlacePoiCreator()
    }

    class CheckPlacePoiCreator : Parcelable.Creator<CheckPlacePoi> {

        override fun createFromParcel(parcel: Parcel) = CheckPlacePoi(
            newPoi = Place.CREATOR.createFromParcel(parcel),
            oldPoi = Place.CREATOR.createFromParcel(parcel)
        )

        override fun newArray(size: Int): Array<CheckPlacePoi?> = arrayOfNulls(size)
    }
}
