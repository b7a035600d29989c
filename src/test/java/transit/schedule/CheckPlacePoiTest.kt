/*
 * Writes CheckPlacePoi objects to a Parcel, reads them back through CREATOR, and compares the
 * result with the original. The checks are that newPoi and oldPoi stay in their own slots, and
 * that a user-position place keeps its type and its null fields.
 */
package transit.schedule

import android.os.Parcel
import maps.LatLng
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class CheckPlacePoiTest {

    private fun roundTrip(check: CheckPlacePoi): CheckPlacePoi {
        val parcel = Parcel.obtain()
        try {
            check.writeToParcel(parcel, 0)
            // Rewinds the parcel to the start. Without this, the read would begin after the
            // written data and find nothing.
            parcel.setDataPosition(0)
            return CheckPlacePoi.CREATOR.createFromParcel(parcel)
        } finally {
            // Recycling in finally returns the parcel even when writing or reading throws.
            parcel.recycle()
        }
    }

    @Test
    fun bothPlacesSurviveTheParcelInTheirOrder() {
        val home = Place(
            name = "Home",
            city = "Paris",
            zipCode = "75011",
            latLng = LatLng(48.85, 2.38),
            id = "fav-1",
            category = Place.Category.FAV_HOME,
        )
        val stop = Place(
            name = "Gare de Lyon",
            type = "STOP_AREA",
            latLng = LatLng(48.84, 2.37),
            id = "stop_area:1",
        )

        // The two places differ, so swapping newPoi and oldPoi during the round trip would fail
        // the assertions.
        val read = roundTrip(CheckPlacePoi(newPoi = home, oldPoi = stop))

        assertEquals(home, read.newPoi)
        assertEquals(stop, read.oldPoi)
    }

    @Test
    fun userPositionKeepsItsTypeAndEmptyFields() {
        val here = Place(latLng = LatLng(0.0, 0.0), id = "MY_POSITION", type = Place.Type.USER_POSITION)

        // The same place goes in both slots. Only newPoi is read back to check that its type
        // survives and its unset fields stay null.
        val read = roundTrip(CheckPlacePoi(newPoi = here, oldPoi = here)).newPoi

        assertEquals(Place.Type.USER_POSITION, read.type)
        assertEquals(null, read.name)
        assertEquals(null, read.category)
    }
}
