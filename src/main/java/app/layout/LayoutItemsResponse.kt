/*
 * Describes a layout configuration read from JSON, with each property bound to its JSON key
 * through Gson's serialized names and widget lists nested under obvoVel. Every property has a
 * default, so a missing key leaves an empty list, a false flag or null.
 */
package app.layout

import com.google.gson.annotations.SerializedName

/**
 * The itinerary_options key is snake_case while the other keys are camelCase. appShortcuts and
 * scheduleLinesFilters default to null rather than an empty list, so callers must tell an absent
 * list from an empty one.
 */
data class LayoutItemsResponse(
    @SerializedName("modes") val modes: List<String> = emptyList(),
    @SerializedName("proximities") val proximities: List<ProximityResponse> = emptyList(),
    @SerializedName("homePanel") val homePanel: List<String> = emptyList(),
    @SerializedName("obvoVel") val obvoVel: ObvoVelResponse? = null,
    @SerializedName("itineraryResultLayoutTabModes") val itineraryResultLayoutTabModes: List<LayoutTabModesResponse> = emptyList(),
    @SerializedName("displayTab") val displayTab: Boolean = false,
    @SerializedName("useSectionsInPlacesSearch") val useSectionsInPlacesSearch: Boolean = false,
    @SerializedName("rocket") val rocket: ScreenDto? = null,
    @SerializedName("lastUpdate") val lastUpdate: String? = null,
    @SerializedName("itinerary_options") val itineraryOptions: List<String> = emptyList(),
    @SerializedName("appShortcuts") val appShortcuts: List<AppShortcutResponse>? = null,
    @SerializedName("scheduleLinesFilters") val scheduleLinesFilters: List<String>? = null
) {
    /**
     * Splits widgets into live and standard lists, each empty when absent.
     */
    data class ObvoVelResponse(
        @SerializedName("liveWidgets") val liveWidgets: List<LiveWidgetsResponse> = emptyList(),
        @SerializedName("standardWidgets") val standardWidgets: List<StandardWidgetsResponse> = emptyList()
    ) {
        data class LiveWidgetsResponse(
            @SerializedName("type") val type: String? = null
        )

        /**
         * Each flag is a nullable Boolean, so an unset flag stays null rather than false.
         */
        data class StandardWidgetsResponse(
            @SerializedName("type") val type: String? = null,
            @SerializedName("withPlaceHolder") val withPlaceHolder: Boolean? = null,
            @SerializedName("withButton") val withButton: Boolean? = null,
            @SerializedName("required") val required: Boolean? = null,
            @SerializedName("activeByDefault") val activeByDefault: Boolean? = null
        )
    }
}
