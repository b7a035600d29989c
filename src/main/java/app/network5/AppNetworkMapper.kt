/*
 * Converts a network response into the AppNetwork domain model, turning raw strings into enum
 * values, operators, options, contacts, guidance modes and map bounds. toNetwork drives the
 * conversion and calls toContact and toOperator per list element. Each element conversion runs
 * inside its own try/catch, so one bad entry is dropped rather than failing the whole network.
 * Nested lists such as tab modes and proximity place types are filtered at their own level: a bad
 * mode drops only that mode, while a bad tab name drops the whole tab.
 */
package app.network5

import com.calberio.model.core.data.network.AppNetwork
import app.layout.LayoutTabModesResponse
import app.layout.ProximityResponse
import app.layout.toPlaceType
import maps.LatLng
import maps.LatLngBounds
import app.util.nullIfBlank
import app.layout2.Categories
import app.layout2.HomePanel
import app.layout2.LineLayout
import logging.Logger2 as Logger
import app.line3.TransportMode
import java.util.Locale
import java.util.UnknownFormatConversionException

/**
 * Returns null when the contact has no value, so toNetwork's mapNotNull omits it, while a null
 * label throws instead and is logged by the caller. The type is lowercased with the root locale
 * before matching, so "EMAIL" and "Email" both become EMAIL, and any unrecognised type falls back
 * to DEFAULT.
 */
internal fun AppNetworkResponse.Contact.toContact(): AppNetwork.Contact? {
    if (value == null) return null
    return AppNetwork.Contact(
        labelKey = tag,
        name = label!!,
        value = value!!,
        type = type.lowercase(Locale.ROOT).let { type ->
            when (type) {
                "email" -> AppNetwork.ContactType.EMAIL
                "phone" -> AppNetwork.ContactType.PHONE
                "url" -> AppNetwork.ContactType.URL
                "messenger" -> AppNetwork.ContactType.MESSENGER
                else -> AppNetwork.ContactType.DEFAULT
            }
        },
        order = order,
        lang = lang.orEmpty()
    )
}

// Items that fail to map are logged with the item's type and skipped.
internal fun AppNetworkResponse.toNetwork(): AppNetwork {
    // name and bounds are unwrapped with !! outside every try block, so a response missing either
    // makes this whole call throw rather than skipping an element. A missing timezone falls back
    // to Europe/Paris.
    return AppNetwork(
        id = id,
        name = name!!,
        contact = contact,
        contacts = contacts?.mapNotNull { contact ->
            try {
                contact.toContact()
            } catch (e: Exception) {
                // The logged category is the element's class name, or "Unknown" when simpleName is
                // null, and the caught exception is wrapped in a new Exception.
                Logger.logError(AppNetworkResponse.Contact::class.simpleName ?: "Unknown", contact, Exception(e))
                null
            }
        }.orEmpty(),
        timeZone = timezone ?: "Europe/Paris",
        position = LatLng(latitude = lat, longitude = lon),
        bounds = with(bounds!!) {
            // The response gives north-west and south-east corners. The south-west corner takes
            // the south-east latitude and the north-west longitude, and the north-east corner
            // takes the north-west latitude and the south-east longitude.
            LatLngBounds(
                southwest = LatLng(latitude = southEastLat, longitude = northWestLon),
                northeast = LatLng(latitude = northWestLat, longitude = southEastLon)
            )
        },
        layouts = with(layouts) {
            // The banner and crowdsourcing flags are read from the raw homePanels strings,
            // independently of whether HomePanel.valueOf accepts those entries.
            // scheduleLinesFilters stays null when the response has none, whereas
            // networkMapsTabNames becomes an empty list.
            AppNetwork.Layouts(
                disruption = disruptions.mapNotNull { disruption ->
                    try {
                        // valueOf matches the exact enum constant name, so an unknown or
                        // differently cased string throws and is dropped.
                        AppNetwork.Layouts.Disruption.valueOf(disruption)
                    } catch (e: Exception) {
                        Logger.logError(String::class.simpleName ?: "Unknown", disruption, Exception(e))
                        null
                    }
                },
                homePanel = homePanels.mapNotNull { panel ->
                    try {
                        HomePanel.valueOf(panel)
                    } catch (e: Exception) {
                        Logger.logError(String::class.simpleName ?: "Unknown", panel, Exception(e))
                        null
                    }
                },
                itinerary = lineTypes.mapNotNull { lineType ->
                    try {
                        LineLayout.LineType.valueOf(lineType)
                    } catch (e: Exception) {
                        Logger.logError(String::class.simpleName ?: "Unknown", lineType, Exception(e))
                        null
                    }
                },
                itineraryTabs = itineraryResultLayoutTabModes.mapNotNull { tab ->
                    try {
                        // A null or unknown tabName throws and drops the whole tab, while an
                        // unrecognised mode inside it only drops that mode, leaving the tab with
                        // its remaining modes.
                        LineLayout(
                            LineLayout.LineType.valueOf(tab.tabName!!),
                            tab.modes.mapNotNull { mode ->
                                try {
                                    TransportMode.fromValue(mode)
                                } catch (e: Exception) {
                                    Logger.logError(String::class.simpleName ?: "Unknown", mode, Exception(e))
                                    null
                                }
                            }
                        )
                    } catch (e: Exception) {
                        Logger.logError(LayoutTabModesResponse::class.simpleName ?: "Unknown", tab, Exception(e))
                        null
                    }
                },
                itineraryOptions = itineraryOptions.mapNotNull { option ->
                    try {
                        AppNetwork.Layouts.ItineraryOption.valueOf(option)
                    } catch (e: Exception) {
                        Logger.logError(String::class.simpleName ?: "Unknown", option, Exception(e))
                        null
                    }
                },
                moving = moving,
                proximities = proximities.mapNotNull { proximity ->
                    try {
                        // A missing or unknown category drops the whole proximity entry. Each
                        // place type is converted with the entry's modes, and a failing type drops
                        // only itself.
                        Categories(
                            Categories.Category.valueOf(proximity.category!!),
                            proximity.types.mapNotNull { placeType ->
                                try {
                                    placeType.toPlaceType(proximity.modes)
                                } catch (e: Exception) {
                                    Logger.logError(String::class.simpleName ?: "Unknown", placeType, Exception(e))
                                    null
                                }
                            })
                    } catch (e: Exception) {
                        Logger.logError(ProximityResponse::class.simpleName ?: "Unknown", proximity, Exception(e))
                        null
                    }
                },
                schedule = schedule,
                displayTab = displayTab,
                useSectionsInPlacesSearch = useSectionsInPlacesSearch,
                networkMapsTabNames = networkMapsTabNames.orEmpty(),
                displayBannerNotification = homePanels.contains("BANNERS"),
                hasCrowdsourcing = homePanels.contains("CROWDSOURCING_ATTENDANCE"),
                scheduleLinesFilters = scheduleLinesFilters?.mapNotNull { filter ->
                    try {
                        AppNetwork.Layouts.ScheduleLinesFilter.valueOf(filter)
                    } catch (e: Exception) {
                        Logger.logError(String::class.simpleName ?: "Unknown", filter, Exception(e))
                        null
                    }
                }
            )
        },
        modes = modes.mapNotNull { mode ->
            try {
                TransportMode.fromValue(mode)
            } catch (e: Exception) {
                Logger.logError(String::class.simpleName ?: "Unknown", mode, Exception(e))
                null
            }
        },
        operators = operators.mapNotNull { operator ->
            try {
                operator.toOperator()
            } catch (e: Exception) {
                Logger.logError(AppNetworkResponse.Operator::class.simpleName ?: "Unknown", operator, Exception(e))
                null
            }
        },
        brands = operators.mapNotNull { operator ->
            try {
                // The same operators are converted a second time and keyed by id; if two operators
                // share an id, associateBy keeps the later one. An operator that fails is logged
                // again here.
                operator.toOperator()
            } catch (e: Exception) {
                Logger.logError(AppNetworkResponse.Operator::class.simpleName ?: "Unknown", operator, Exception(e))
                null
            }
        }.associateBy { it.id },
        options = options.mapNotNull { option ->
            try {
                // dataType 1 yields an IntOption from valueInt1, and 2 yields a StringOption that
                // requires valueChar1. Any other type throws, so an option with dataType 3 is
                // logged and never reaches the result.
                when (option.dataType) {
                    1 -> AppNetwork.Option.IntOption(option.id!!, option.valueInt1)
                    2 -> AppNetwork.Option.StringOption(option.id!!, option.valueChar1!!)
                    else -> throw UnknownFormatConversionException("Option must be Int or String")
                }
            } catch (e: Exception) {
                Logger.logError(AppNetworkResponse.Option::class.simpleName ?: "Unknown", option, Exception(e))
                null
            }
        },
        // A guidance mode expands to every transport mode it covers.
        externalGuidanceModes = externalGuidanceModes?.mapNotNull { guidanceMode ->
            try {
                // Each guidance string becomes a list that is flattened afterwards, so ["CAR",
                // "PT"] yields CAR, CARSHARING, CARRENTAL and FREEFLOATINGCAR followed by the
                // public transport modes, with duplicates kept. A null from fromValue contributes
                // nothing, and a null list gives an empty result.
                when {
                    guidanceMode == TransportMode.TALNOTOR.apiName() -> listOf(
                        TransportMode.TALNOTOR,
                        TransportMode.FREEFLOATINGKICKSCOOTER
                    )

                    guidanceMode == TransportMode.PBIKE.apiName() -> listOf(
                        TransportMode.PBIKE,
                        TransportMode.BIKE,
                        TransportMode.E_BIKE
                    )

                    guidanceMode == TransportMode.CAR.apiName() -> listOf(
                        TransportMode.CAR,
                        TransportMode.CARSHARING,
                        TransportMode.CARRENTAL,
                        TransportMode.FREEFLOATINGCAR
                    )

                    guidanceMode == "PT" -> TransportMode.publicTransportModes()
                    else -> listOfNotNull(TransportMode.fromValue(guidanceMode))
                }
            } catch (e: Exception) {
                Logger.logError(String::class.simpleName ?: "Unknown", guidanceMode, Exception(e))
                null
            }
        }?.flatten().orEmpty(),
        maps = maps.mapNotNull { plan ->
            try {
                // id, name and url are all required; a plan missing any of them is logged and
                // skipped.
                AppNetwork.NetworkMap(
                    plan.id!!,
                    plan.name!!,
                    plan.url!!
                )
            } catch (e: Exception) {
                Logger.logError(AppNetworkResponse.PlanInfo::class.simpleName ?: "Unknown", plan, Exception(e))
                null
            }
        }
    )
}

/**
 * A missing id throws, which toNetwork catches per operator. The logo falls back to the white logo
 * when blank, and a blank primary colour becomes null. modes holds at most the single mode
 * fromValue resolves, and hasDalbeNix is false when zoned is null.
 */
internal fun AppNetworkResponse.Operator.toOperator(): AppNetwork.Operator = AppNetwork.Operator(
    id = id!!,
    name = name,
    logoUrl = logo.nullIfBlank() ?: whiteLogo.nullIfBlank(),
    modes = TransportMode.fromValue(mode)?.let { listOf(it) }.orEmpty(),
    primaryColor = primaryColor.nullIfBlank(),
    gtuUrl = gtuUrl,
    hasDalbeNix = zoned ?: false
)
