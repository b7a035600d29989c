/*
 * Converts a network layout response into the LayoutItems domain model. toLayoutModel is the entry
 * point: it parses each list field entry by entry, calling toLayoutFilters for the widget setup,
 * toPlaceType for each proximity type string and toAppShortcut for each shortcut. Most entries
 * that fail to parse, such as an unknown enum name, a null required field or an unrecognised type
 * string, are logged through Logger2.logMappingError and dropped on their own. The rest of the
 * mapping carries on after such a failure.
 */
package app.layout

import android.content.Context
import app.action.Action
import app.action.createAction
import app.layout.LayoutItemsResponse.ObvoVelResponse
import app.layout.LayoutItemsResponse.ObvoVelResponse.LiveWidgetsResponse
import app.layout.LayoutItemsResponse.ObvoVelResponse.StandardWidgetsResponse
import app.layout2.Categories
import app.layout2.HomePanel
import app.layout2.LayoutItems
import app.layout2.LayoutItems.ObvoVel.DefaultWidget
import app.layout2.LayoutItems.ObvoVel.LiveWidget
import app.layout2.LineLayout
import app.layout2.Rocket
import app.layout2.WidgetType
import app.line3.TransportMode
import logging.Logger2
import com.calberio.model.core.data.network.AppNetwork
import core.option.none
import core.option.notEmpty

/**
 * Builds every LayoutItems field from this response; rocketMapping, when given and non-null in its
 * result, overrides the rocket carried in the response.
 */
fun LayoutItemsResponse.toLayoutModel(context: Context, rocketMapping: (() -> Rocket?)? = null): LayoutItems {
    // Each string must match a HomePanel constant name exactly; valueOf throws otherwise, and that
    // entry is logged and left out of homePanels.
    val homePanel: List<HomePanel> = homePanel.mapNotNull {
        try {
            HomePanel.valueOf(it)
        } catch (e: Exception) {
            Logger2.logMappingError(String::class.simpleName ?: "Unknown", it, Exception(e))
            null
        }
    }
    // Without configured home widgets, these panels become live widgets and all others standard widgets
    val panelToWidgetsLive = listOf(
        "ONGOING_TRIPS",
        "INCOMING_TRIPS",
        "ETICKET_IN_USE",
    )
    // When obvoVel is null, widgets are built from the raw homePanel strings instead, e.g.
    // ["ONGOING_TRIPS", "FAVOURITE_PLACES", "X"] gives live ONGOING_TRIPS, plus standard
    // FAVOURITE_PLACES with withButton true and X with withButton false. These names then pass
    // through toLayoutFilters, which drops any that are not WidgetType names. The other standard
    // flags stay null, so they take that function's defaults.
    val homeWidget = (obvoVel ?: ObvoVelResponse(
        liveWidgets = this.homePanel
            .filter { p -> p in panelToWidgetsLive }
            .map { p -> LiveWidgetsResponse(type = p) },
        standardWidgets = this.homePanel
            .filterNot { p -> p in panelToWidgetsLive }
            .map { p ->
                StandardWidgetsResponse(
                    type = p,
                    withButton = p == "FAVOURITE_PLACES"
                )
            },
    )).toLayoutFilters()
    // A whole proximity entry is dropped when its category is null (the !! throws) or not a
    // Categories.Category name. Unknown types are dropped one by one, so a category whose types
    // all fail still appears, with an empty list.
    val proximities = proximities.mapNotNull { proximityData ->
        try {
            Categories(
                Categories.Category.valueOf(proximityData.category !!),
                proximityData
                    .types
                    .mapNotNull { type ->
                        try {
                            // The entry's modes list is passed for every type, but only StopPoint,
                            // GroupedPoint, StopArea and FreeFloatingVehicle read it.
                            type.toPlaceType(proximityData.modes)
                        } catch (e: Exception) {
                            Logger2.logMappingError(String::class.simpleName ?: "Unknown", type, Exception(e))
                            null
                        }
                    }
            )
        } catch (e: Exception) {
            Logger2.logMappingError(ProximityResponse::class.simpleName ?: "Unknown", proximityData, Exception(e))
            null
        }
    }
    // Modes that throw are logged and skipped, and null results are dropped by mapNotNull as well.
    val routeSetting = modes.mapNotNull { mode ->
        try {
            TransportMode.fromValue(mode)
        } catch (e: Exception) {
            Logger2.logMappingError(String::class.simpleName ?: "Unknown", mode, Exception(e))
            null
        }
    }
    // A tab is dropped if tabName is null or not a LineType name. Unparseable modes inside a kept
    // tab are removed individually.
    val routeTab = itineraryResultLayoutTabModes.mapNotNull { modes ->
        try {
            LineLayout(
                type = modes.tabName.let { LineLayout.LineType.valueOf(it!!)},
                listTypeAllowed = modes.modes.mapNotNull { type ->
                    try {
                        TransportMode.fromValue(type)
                    } catch (e: Exception) {
                        Logger2.logMappingError(String::class.simpleName ?: "Unknown", type, Exception(e))
                        null
                    }
                }
            )
        } catch (e: Exception) {
            Logger2.logMappingError(LayoutTabModesResponse::class.simpleName ?: "Unknown", modes, Exception(e))
            null
        }
    }
    // The rocket is chosen in this order: the rocketMapping result if non-null, then the
    // response's rocket via toScreen, then a default Rocket().
    val rocket = rocketMapping
        ?.let { getRocket ->
            getRocket()
        }
        ?: rocket?.let { getRocket ->
            getRocket.toScreen()
        }
        ?: Rocket()

    val lastUpdate = this.lastUpdate

    val itineraryOptions = itineraryOptions.mapNotNull {
        try {
            AppNetwork.Layouts.ItineraryOption.valueOf(it)
        } catch (e: Exception) {
            Logger2.logMappingError(String::class.simpleName ?: "Unknown", it, Exception(e))
            null
        }
    }.also {
        // Inside its own initializer the local val is not yet in scope, so this logs the
        // receiver's raw itineraryOptions strings rather than the parsed list.
        Logger2.i("itinerary options: $itineraryOptions")
    }

    // Shortcuts that toAppShortcut rejects are skipped. The result falls back to none() when the
    // list is null or notEmpty() returns null.
    val appShortcuts = appShortcuts
        ?.mapNotNull { appShortcutResponse -> appShortcutResponse.toAppShortcut() }
        ?.notEmpty()
        ?: none()

    // A null filter list becomes an empty list.
    val filters = scheduleLinesFilters.orEmpty()

    // modes is passed as the raw strings, next to the parsed routeSettings built from the same
    // list.
    return LayoutItems(
        homePanels = homePanel,
        obvoVel = homeWidget,
        proximityFilters = proximities,
        routeSettings = routeSetting,
        routeTabs = routeTab,
        rocket = rocket,
        lastUpdate = lastUpdate,
        itineraryOptions = itineraryOptions,
        appShortcuts = appShortcuts,
        useSectionsInPlacesSearch = useSectionsInPlacesSearch,
        displayTab = displayTab,
        scheduleLinesFilters = filters,
        modes = modes,
    )
}

/**
 * Matches a case-sensitive type name to a LineItem, with amenities and pmrAreas starting as empty
 * maps. An unlisted name throws NoWhenBranchMatchedException, which the caller in toLayoutModel
 * catches and logs, dropping just that type.
 */
fun String.toPlaceType(modes: List<String>): Categories.LineItem = when (this) {
    "Entrance" -> Categories.LineItem.Entrance()

    "CarSharingStation" ->
        Categories.LineItem.CarSharingStation(
            amenities = mapOf()
        )

    "RideSharingStation" ->
        Categories.LineItem.RideSharingStation(
            amenities = mapOf()
        )

    "ChargingStation" -> Categories.LineItem.ChargingStation()

    "ParkAndRide" ->
        Categories.LineItem.ParkAndRide(
            amenities = mapOf()
        )

    "StopPoint" ->
        Categories.LineItem.ProximityCell(
            modes = modes.mapNotNull { mode ->
                try {
                    // The !! turns a null fromValue result into an exception, so unknown modes are
                    // logged and skipped. Each kept mode maps to true, and duplicate modes
                    // collapse into one key in toMap.
                    TransportMode.fromValue(mode)!! to true
                } catch (e: Exception) {
                    Logger2.logMappingError(String::class.simpleName ?: "Unknown", mode, Exception(e))
                    null
                }
            }.toMap(),
            pmrAreas = mapOf(),
        )

    "SecureBikePark" ->
        Categories.LineItem.SecureBikePark(
            amenities = mapOf()
        )

    "Park" ->
        Categories.LineItem.Park(
            amenities = mapOf()
        )

    "BikeRentalAgency" ->
        Categories.LineItem.BikeRentalAgency(
            amenities = mapOf()
        )

    "RideSharingPark" ->
        Categories.LineItem.RideSharingPark(
            amenities = mapOf()
        )

    "TodZone" -> Categories.LineItem.TodZone()

    "GroupedPoint" ->
        Categories.LineItem.GroupedPoint(
            modes = modes.mapNotNull { mode ->
                try {
                    TransportMode.fromValue(mode)!! to true
                } catch (e: Exception) {
                    Logger2.logMappingError(String::class.simpleName ?: "Unknown", mode, Exception(e))
                    null
                }
            }.toMap(),
        )

    "RideSharingAd" ->
        Categories.LineItem.RideSharingAd(
            amenities = mapOf()
        )

    "BikePark" ->
        Categories.LineItem.BikePark(
            amenities = mapOf()
        )

    "TalnoTorStation" ->
        Categories.LineItem.TalnoTorStation(
            amenities = mapOf()
        )

    "PointOfInterest" ->
        Categories.LineItem.PointOfInterest(
            amenities = mapOf()
        )

    "StopArea" ->
        Categories.LineItem.StopArea(
            modes = modes.mapNotNull { mode ->
                try {
                    TransportMode.fromValue(mode)!! to true
                } catch (e: Exception) {
                    Logger2.logMappingError(String::class.simpleName ?: "Unknown", mode, Exception(e))
                    null
                }
            }.toMap(),
            pmrAreas = mapOf(),
        )

    "FreeFloatingVehicle" ->
        Categories.LineItem.FreeFloatingVehicle(
            modes = modes.mapNotNull { mode ->
                try {
                    TransportMode.fromValue(mode)!! to true
                } catch (e: Exception) {
                    Logger2.logMappingError(String::class.simpleName ?: "Unknown", mode, Exception(e))
                    null
                }
            }.toMap(),
            pmrAreas = mapOf(),
        )

    "PointOfSale" -> Categories.LineItem.PointOfSale()

    "DisruptionPlace" -> Categories.LineItem.DisruptionPlace()

    "BikeSharingStation" ->
        Categories.LineItem.BikeSharingStation(
            amenities = mapOf()
        )

    else -> throw NoWhenBranchMatchedException("Type : $this not present")
}

/**
 * Widgets whose type is null or not a WidgetType name are logged and dropped. For standard
 * widgets, missing flags default to false, except activeByDefault, which defaults to true.
 */
fun LayoutItemsResponse.ObvoVelResponse.toLayoutFilters() = LayoutItems.ObvoVel(
    live = liveWidgets.mapNotNull {
        try {
            LiveWidget(
                type = it.type!!.let(WidgetType::valueOf)
            )
        } catch (e: Exception) {
            Logger2.logMappingError(LiveWidgetsResponse::class.simpleName ?: "Unknown", it, Exception(e))
            null
        }
    },
    defaults = standardWidgets.mapNotNull {
        try {
            DefaultWidget(
                type = it.type!!.let(WidgetType::valueOf),
                withPlaceHolder = it.withPlaceHolder ?: false,
                withButton = it.withButton ?: false,
                required = it.required ?: false,
                activeByDefault = it.activeByDefault ?: true
            )
        } catch (e: Exception) {
            Logger2.logMappingError(StandardWidgetsResponse::class.simpleName ?: "Unknown", it, Exception(e))
            null
        }
    }
)

/**
 * Returns null when key or action is null, or when createAction yields null, since each !! throws.
 * It catches Throwable, not just Exception, and the action is always built as PRIMARY with
 * isFromShortcut set.
 */
fun AppShortcutResponse.toAppShortcut(): AppNetwork.Layouts.AppShortcut? {
    return try {
        AppNetwork.Layouts.AppShortcut(
            key = key!!,
            action = action!!.createAction(Action.ActionType.PRIMARY, isFromShortcut = true)!!
        )
    } catch (e: Throwable) {
        Logger2.logMappingError("AppShortcutResponse", this, e)
        null
    }
}
