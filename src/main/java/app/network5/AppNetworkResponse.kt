/*
 * Gives the Gson shape of a network: its scalar identity and map position, then nested types for
 * contacts, map bounds, layout lists, operators, options and network plans. Every nested class
 * also gives each property a default, so each has a no-argument constructor and absent keys fall
 * back the same way at every depth. Most JSON keys match the property names; in Layouts, homePanel
 * maps to homePanels and itinerary_options to itineraryOptions. Besides modes, the vars are the
 * Layouts fields homePanels, itineraryResultLayoutTabModes, proximities, displayTab,
 * useSectionsInPlacesSearch and scheduleLinesFilters; everything else is read-only once parsed.
 */
package app.network5

import app.layout.LayoutTabModesResponse
import app.layout.ProximityResponse
import com.google.gson.annotations.SerializedName

/**
 * One network as the core API sends it (networks endpoint, the saved preference and the bundled
 * asset). toNetwork maps it onto AppNetwork. Every field has a default, so Gson keeps the defaults
 * for absent keys. modes and the layout lists are replaced by the layout items when those load.
 */
data class AppNetworkResponse(
    @SerializedName("id") val id: Int = 0,
    @SerializedName("name") val name: String? = null,
    @SerializedName("contact") val contact: String? = null,
    @SerializedName("contacts") val contacts: List<Contact>? = null,
    @SerializedName("timezone") val timezone: String? = null,
    @SerializedName("lat") val lat: Double = 0.0,
    @SerializedName("lon") val lon: Double = 0.0,
    @SerializedName("bounds") val bounds: Bounds? = null,
    @SerializedName("layouts") val layouts: Layouts = Layouts(),
    @SerializedName("modes") var modes: List<String> = emptyList(),
    @SerializedName("operators") val operators: List<Operator> = emptyList(),
    @SerializedName("options") val options: List<Option> = emptyList(),
    @SerializedName("externalGuidanceModes") val externalGuidanceModes: List<String>? = null,
    @SerializedName("maps") val maps: List<PlanInfo> = emptyList()
) {

    /**
     * type defaults to an empty string rather than null, so it is never null after parsing an
     * absent key; order defaults to 0, and every other field may be null.
     */
    data class Contact(
        @SerializedName("tag") val tag: String? = null,
        @SerializedName("label") val label: String? = null,
        @SerializedName("value") val value: String? = null,
        @SerializedName("type") val type: String = "",
        @SerializedName("order") val order: Int = 0,
        @SerializedName("lang") val lang: String? = null
    )

    /**
     * The map area as two corners. An absent bounds object reads as null, but an absent corner
     * value inside it reads as 0.0.
     */
    data class Bounds(
        @SerializedName("northWestLat") val northWestLat: Double = 0.0,
        @SerializedName("northWestLon") val northWestLon: Double = 0.0,
        @SerializedName("southEastLat") val southEastLat: Double = 0.0,
        @SerializedName("southEastLon") val southEastLon: Double = 0.0
    )

    /**
     * The setters let the layout items overwrite what the network itself carries.
     */
    data class Layouts(
        @SerializedName("disruptions") val disruptions: List<String> = emptyList(),
        @SerializedName("homePanel") var homePanels: List<String> = emptyList(),
        @SerializedName("lineTypes") val lineTypes: List<String> = emptyList(),
        @SerializedName("itineraryResultLayoutTabModes")
        var itineraryResultLayoutTabModes: List<LayoutTabModesResponse> = emptyList(),
        @SerializedName("itinerary_options") val itineraryOptions: List<String> = emptyList(),
        @SerializedName("moving") val moving: List<String> = emptyList(),
        @SerializedName("proximities") var proximities: List<ProximityResponse> = emptyList(),
        @SerializedName("schedule") val schedule: List<String> = emptyList(),
        @SerializedName("displayTab") var displayTab: Boolean = false,
        @SerializedName("useSectionsInPlacesSearch") var useSectionsInPlacesSearch: Boolean = false,
        @SerializedName("networkMapsTabNames") val networkMapsTabNames: List<String>? = null,
        @SerializedName("scheduleLinesFilters") var scheduleLinesFilters: List<String>? = null
    )

    /**
     * Every field is nullable, zoned included, so a missing key reads as null rather than false or
     * an empty string.
     */
    data class Operator(
        @SerializedName("id") val id: String? = null,
        @SerializedName("name") val name: String? = null,
        @SerializedName("logo") val logo: String? = null,
        @SerializedName("whiteLogo") val whiteLogo: String? = null,
        @SerializedName("mode") val mode: String? = null,
        @SerializedName("primaryColor") val primaryColor: String? = null,
        @SerializedName("gtuUrl") val gtuUrl: String? = null,
        @SerializedName("zoned") val zoned: Boolean? = null
    )

    /**
     * dataType 1 holds an int in valueInt1, dataType 2 a string in valueChar1.
     */
    data class Option(
        @SerializedName("id") val id: String? = null,
        @SerializedName("dataType") val dataType: Int = 0,
        @SerializedName("valueInt1") val valueInt1: Int = 0,
        @SerializedName("valueChar1") val valueChar1: String? = null
    )

    /**
     * All three fields may be null, the numeric id included, so a plan without an id can be told
     * apart from one with id 0.
     */
    data class PlanInfo(
        @SerializedName("id") val id: Int? = null,
        @SerializedName("name") val name: String? = null,
        @SerializedName("url") val url: String? = null
    )
}
