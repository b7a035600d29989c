/*
 * Checks the search mapping from Place to SearchItem. toSearchItems groups places under headers in
 * the order stops, IDFM services, other results, and leaves out groups that have no places.
 * toPlaceItem builds a label from street, city and zip when a place has none, and maps a null
 * place to null.
 */
package app.places.search

import maps.LatLng2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import places.Place
import places.Place.PlaceType
import places.SearchItem
import resultgroups.ResultGroup

@RunWith(RobolectricTestRunner::class)
class PlaceMappingTest {

    /**
     * The type string is the enum's name. All other fields are fixed, so only the type, the IDFM
     * flag and the label vary between places.
     */
    private fun place(id: String, type: PlaceType, idfm: Boolean = false, label: String? = id) = Place(
        id = id,
        type = type.name,
        name = "name $id",
        address = "Paris",
        locality = "75001",
        coord = LatLng2(48.85, 2.35),
        placeType = type,
        isIdfmService = idfm,
        label = label,
        street = "1 rue de Rivoli",
    )

    @Test
    fun searchResultsAreGroupedStopsThenIdfmServicesThenOthers() {
        // The input order is address, IDFM service, stop area, stop place. The expected result
        // reorders them by group.
        val items = listOf(
            place("address", PlaceType.ADDRESS),
            place("idfm", PlaceType.POINTOFINTEREST, idfm = true),
            place("stop", PlaceType.STOPAREA, idfm = true),
            place("stopPlace", PlaceType.STOPPLACE),
        ).toSearchItems()

        // Each item becomes a short string, so the whole sequence, headers included, is compared
        // in one assertion.
        val shape = items.map {
            when (it) {
                is SearchItem.Header -> "header:${it.groupName}"
                is SearchItem.PlaceItem -> it.id
                else -> it.toString()
            }
        }
        // A stop that is also an IDFM service stays with the stops.
        assertEquals(
            listOf("header:Stops", "stop", "stopPlace", "header:IdfmServices", "idfm", "header:OtherResults", "address"),
            shape,
        )
        // Headers also carry a ResultGroup id. Index 0 is the first header, STOPS, and index 5 is
        // the third header, OTHER.
        assertEquals(ResultGroup.STOPS, (items[0] as SearchItem.Header).id)
        assertEquals(ResultGroup.OTHER, (items[5] as SearchItem.Header).id)
    }

    @Test
    fun groupsWithoutPlacesGetNoHeader() {
        val items = listOf(place("address", PlaceType.ADDRESS)).toSearchItems()

        assertEquals(listOf("OtherResults"), items.filterIsInstance<SearchItem.Header>().map { it.groupName })
    }

    @Test
    fun placeWithoutLabelIsLabelledWithStreetAndCityWithZip() {
        val item = place("a", PlaceType.ADDRESS, label = null).toPlaceItem()!!

        // The label is street, then the address field, then the locality in brackets: "1 rue de
        // Rivoli", "Paris", "75001".
        assertEquals("1 rue de Rivoli, Paris (75001)", item.label)
        assertEquals("Paris", item.city)
        assertEquals(PlaceType.ADDRESS, item.type)
    }

    @Test
    fun missingPlaceConvertsToNull() {
        assertNull((null as Place?).toPlaceItem())
    }
}
