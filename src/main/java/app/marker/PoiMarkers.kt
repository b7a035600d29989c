/*
 * Resolves three display settings for each point-of-interest kind: a marker shape read from a
 * string resource, an optional color resource id, and an enabled flag read from a boolean
 * resource. Each lookup goes through its own map in the shared PoiMarkers object, so a resource is
 * read once per kind for the life of the process and later calls return the stored value. A null
 * kind returns a fixed default before any map is touched. The three lookups are independent, and
 * no call order is required between them.
 */
package app.marker

import android.content.Context
import android.content.res.Resources
import app.resources4.BoolIds
import app.resources4.StringIds
import app.resources6.ColorResources
import app.util.getStringResource
import transit.schedule.FountainKind

object PoiMarkers {
    /**
     * Shape per kind; entries hold whatever BorderType.fromString returned. Kotlin's getOrPut
     * treats a key mapped to null like a missing key, so a kind whose string does not parse is
     * read and parsed again on every call rather than served from here.
     */
    val iconCache = mutableMapOf<FountainKind, BorderType?>()
    /**
     * Enabled flag per kind. It holds true both for resources that say true and for kinds whose
     * lookup threw, so a failure is remembered and not retried.
     */
    val flagCache = mutableMapOf<FountainKind, Boolean>()
    /**
     * Color resource id per kind. Most kinds map to null, and getOrPut does not treat null as a
     * stored value, so those kinds rerun the small when in colorFor on each call. Only
     * SPARKLING_WATER, STILL_WATER and WATER_SHOP are actually kept.
     */
    val colorCache = mutableMapOf<FountainKind, Int?>()

    /**
     * Returns the marker shape for a kind by reading the string resource keyed for that kind and
     * parsing it with BorderType.fromString. A null receiver returns Circle and leaves the cache
     * untouched. If the resource read gives null, the text "circle" is parsed instead; if parsing
     * gives null, the trailing elvis falls back to Circle. Example: for HOTEL, poi_shape_hotel is
     * read once, parsed, stored, and reused on later calls.
     */
    fun FountainKind?.iconFor(context: Context): BorderType {
        val poi = this ?: return BorderType.Circle
        return iconCache.getOrPut(poi) {
            // This when is an expression with no else branch, so every FountainKind constant must
            // be listed. Adding a constant to the enum fails to compile until it is given a key
            // here and in flagFor.
            val key = when (poi) {
                FountainKind.ADMINISTRATIVE_CENTER -> StringIds.poi_shape_administrative_center
                FountainKind.AIRPORT -> StringIds.poi_shape_airport
                FountainKind.AREA_OF_ACTIVITY -> StringIds.poi_shape_area_of_activity
                FountainKind.BANK -> StringIds.poi_shape_bank
                FountainKind.BAR -> StringIds.poi_shape_bar
                FountainKind.BIKE_RENTAL_AGENCY -> StringIds.poi_shape_bike_rental_agency
                FountainKind.CAFE -> StringIds.poi_shape_cafe
                FountainKind.CAMPING -> StringIds.poi_shape_camping
                FountainKind.CASTLE -> StringIds.poi_shape_castle
                FountainKind.CEMETORY -> StringIds.poi_shape_cemetery
                FountainKind.CINEMA -> StringIds.poi_shape_cinema
                FountainKind.CIRCUS -> StringIds.poi_shape_circus
                FountainKind.CITY_HALL -> StringIds.poi_shape_city_hall
                FountainKind.CLINIC -> StringIds.poi_shape_clinic
                FountainKind.COMMERCE -> StringIds.poi_shape_commerce
                FountainKind.COMMERCIAL_AGENCY -> StringIds.poi_shape_commercial_agency
                FountainKind.CONSULATE -> StringIds.poi_shape_consulate
                FountainKind.CULTURAL_CENTER -> StringIds.poi_shape_cultural_center
                FountainKind.EMPLOYMENT -> StringIds.poi_shape_employment
                FountainKind.E_TELECY_STATION -> StringIds.poi_shape_e_telecy_station
                FountainKind.FESTIVAL_HALL -> StringIds.poi_shape_festival_hall
                FountainKind.FOREST -> StringIds.poi_shape_forest
                FountainKind.HIGH_SCHOOL -> StringIds.poi_shape_high_school
                FountainKind.HIGH_SCHOOL_JD_ID -> StringIds.poi_shape_high_school_jd_id
                FountainKind.HOSPITAL -> StringIds.poi_shape_hospital
                FountainKind.HOSTEL -> StringIds.poi_shape_hostel
                FountainKind.HOTEL -> StringIds.poi_shape_hotel
                FountainKind.INFORMATION_POINT -> StringIds.poi_shape_information_point
                FountainKind.LIBRARY -> StringIds.poi_shape_library
                FountainKind.MIDDLE_SCHOOL -> StringIds.poi_shape_middle_school
                FountainKind.MIDDLE_SCHOOL_JD_ID -> StringIds.poi_shape_middle_school_jd_id
                FountainKind.MONUMENT -> StringIds.poi_shape_monument
                FountainKind.MOBILITY_HUB -> StringIds.poi_shape_mobility_hub
                FountainKind.MUSEUM -> StringIds.poi_shape_museum
                FountainKind.MUSIC -> StringIds.poi_shape_music
                FountainKind.PARK -> StringIds.poi_shape_park
                FountainKind.PLACE -> StringIds.poi_shape_place
                FountainKind.PLACE_OF_WHORSHIP -> StringIds.poi_shape_place_of_worship
                FountainKind.POLICE -> StringIds.poi_shape_police
                FountainKind.PORT -> StringIds.poi_shape_port
                FountainKind.POST_OFFICE -> StringIds.poi_shape_post_office
                FountainKind.PRISON -> StringIds.poi_shape_prison
                FountainKind.RECREATION_CENTER -> StringIds.poi_shape_recreation_center
                FountainKind.RENTAL_AGENCY -> StringIds.poi_shape_rental_agency
                FountainKind.RESTAURANT -> StringIds.poi_shape_restaurant
                FountainKind.SCHOOL -> StringIds.poi_shape_school
                FountainKind.SCHOLAR -> StringIds.poi_shape_scholar
                FountainKind.SCREENING_CENTER -> StringIds.poi_shape_screening_center
                FountainKind.SERVICE_POINT -> StringIds.poi_shape_service_point
                FountainKind.SHOPPING_MALL -> StringIds.poi_shape_shopping_mall
                FountainKind.SOCIAL_SERVICES -> StringIds.poi_shape_social_services
                FountainKind.SPARKLING_WATER -> StringIds.poi_shape_sparkling_water
                FountainKind.SPORT_COMPLEX -> StringIds.poi_shape_sport_complex
                FountainKind.STIF -> StringIds.poi_shape_stif
                FountainKind.STILL_WATER -> StringIds.poi_shape_still_water
                FountainKind.SYNDICAT_INITIATIVE -> StringIds.poi_shape_syndicat_initiative
                FountainKind.SWIMMING_POOL -> StringIds.poi_shape_swimming_pool
                FountainKind.THEATER -> StringIds.poi_shape_theater
                FountainKind.TICKET_SALE_POINT -> StringIds.poi_shape_ticket_sale_point
                FountainKind.TOURISM_OFFICE -> StringIds.poi_shape_tourism_office
                FountainKind.TOURISTIC_ATTRACTION -> StringIds.poi_shape_touristic_attraction
                FountainKind.TRAIN_STATION -> StringIds.poi_shape_train_station
                FountainKind.UNIVERSITY -> StringIds.poi_shape_university
                FountainKind.VACCINATION_CENTER -> StringIds.poi_shape_vaccination_center
                FountainKind.WATER_SHOP -> StringIds.poi_shape_water_shop
                FountainKind.BIKE_PARK -> StringIds.poi_shape_bike_park
                FountainKind.SECURE_BIKE_PARK -> StringIds.poi_shape_secure_bike_park
                FountainKind.PARK_AND_RIDE -> StringIds.poi_shape_park_and_ride
                // GOOGLE has no shape key of its own and reuses the PLACE key, so both kinds
                // render with the same shape.
                FountainKind.GOOGLE -> StringIds.poi_shape_place
            }
            // This runs only on a cache miss, and the context is used just for this read. The
            // shape stored for a kind therefore depends on the context passed on its first
            // successful lookup.
            BorderType.fromString(getStringResource(context, key) ?: "circle")
        } ?: BorderType.Circle
    }

    /**
     * Returns a color resource id for the receiver, or null when the kind has no dedicated color.
     * No Context is needed because only resource ids are returned, not resolved colors. Example:
     * STILL_WATER and WATER_SHOP both yield color_still_water, SPARKLING_WATER yields
     * color_sparkling_water, and CAFE yields null.
     */
    fun FountainKind.colorFor(): Int? {
        return colorCache.getOrPut(this) {
            // The else branch makes this when exhaustive. New enum constants therefore fall
            // through to null here without a compile error, unlike in iconFor and flagFor.
            when (this) {
                FountainKind.SPARKLING_WATER -> ColorResources.color_sparkling_water
                FountainKind.STILL_WATER, FountainKind.WATER_SHOP -> ColorResources.color_still_water
                else -> null
            }
        }
    }

    /**
     * Tells whether markers of a kind are enabled by reading the boolean resource keyed for that
     * kind. A null receiver counts as enabled and is not cached. The computed result, including
     * the fallback from a thrown exception, is stored in flagCache and returned on later calls
     * whatever Resources is passed.
     */
    fun FountainKind?.flagFor(resources: Resources): Boolean {
        val poi = this ?: return true
        return flagCache.getOrPut(poi) {
            // Any exception from the read, such as Resources.NotFoundException for an id with no
            // value in the current configuration, becomes true. A kind with no usable flag is
            // therefore shown rather than hidden.
            try {
                resources.getBoolean(
                    when (poi) {
                        FountainKind.ADMINISTRATIVE_CENTER -> BoolIds.poi_enabled_administrative_center
                        FountainKind.AIRPORT -> BoolIds.poi_enabled_airport
                        FountainKind.AREA_OF_ACTIVITY -> BoolIds.poi_enabled_area_of_activity
                        FountainKind.BANK -> BoolIds.poi_enabled_bank
                        FountainKind.BAR -> BoolIds.poi_enabled_bar
                        FountainKind.BIKE_RENTAL_AGENCY -> BoolIds.poi_enabled_bike_rental_agency
                        FountainKind.CAFE -> BoolIds.poi_enabled_cafe
                        FountainKind.CAMPING -> BoolIds.poi_enabled_camping
                        FountainKind.CASTLE -> BoolIds.poi_enabled_castle
                        FountainKind.CEMETORY -> BoolIds.poi_enabled_cemetery
                        FountainKind.CINEMA -> BoolIds.poi_enabled_cinema
                        FountainKind.CIRCUS -> BoolIds.poi_enabled_circus
                        FountainKind.CITY_HALL -> BoolIds.poi_enabled_city_hall
                        FountainKind.CLINIC -> BoolIds.poi_enabled_clinic
                        FountainKind.COMMERCE -> BoolIds.poi_enabled_commerce
                        FountainKind.COMMERCIAL_AGENCY -> BoolIds.poi_enabled_commercial_agency
                        FountainKind.CONSULATE -> BoolIds.poi_enabled_consulate
                        FountainKind.CULTURAL_CENTER -> BoolIds.poi_enabled_cultural_center
                        FountainKind.EMPLOYMENT -> BoolIds.poi_enabled_employment
                        FountainKind.E_TELECY_STATION -> BoolIds.poi_enabled_e_telecy_station
                        FountainKind.FESTIVAL_HALL -> BoolIds.poi_enabled_festival_hall
                        FountainKind.FOREST -> BoolIds.poi_enabled_forest
                        FountainKind.HIGH_SCHOOL -> BoolIds.poi_enabled_high_school
                        FountainKind.HIGH_SCHOOL_JD_ID -> BoolIds.poi_enabled_high_school_jd_id
                        FountainKind.HOSPITAL -> BoolIds.poi_enabled_hospital
                        FountainKind.HOSTEL -> BoolIds.poi_enabled_hostel
                        FountainKind.HOTEL -> BoolIds.poi_enabled_hotel
                        FountainKind.INFORMATION_POINT -> BoolIds.poi_enabled_information_point
                        FountainKind.LIBRARY -> BoolIds.poi_enabled_library
                        FountainKind.MIDDLE_SCHOOL -> BoolIds.poi_enabled_middle_school
                        FountainKind.MIDDLE_SCHOOL_JD_ID -> BoolIds.poi_enabled_middle_school_jd_id
                        FountainKind.MONUMENT -> BoolIds.poi_enabled_monument
                        FountainKind.MOBILITY_HUB -> BoolIds.poi_enabled_mobility_hub
                        FountainKind.MUSEUM -> BoolIds.poi_enabled_museum
                        FountainKind.MUSIC -> BoolIds.poi_enabled_music
                        FountainKind.PARK -> BoolIds.poi_enabled_park
                        FountainKind.PLACE -> BoolIds.poi_enabled_place
                        FountainKind.PLACE_OF_WHORSHIP -> BoolIds.poi_enabled_place_of_worship
                        FountainKind.POLICE -> BoolIds.poi_enabled_police
                        FountainKind.PORT -> BoolIds.poi_enabled_port
                        FountainKind.POST_OFFICE -> BoolIds.poi_enabled_post_office
                        FountainKind.PRISON -> BoolIds.poi_enabled_prison
                        FountainKind.RECREATION_CENTER -> BoolIds.poi_enabled_recreation_center
                        FountainKind.RENTAL_AGENCY -> BoolIds.poi_enabled_rental_agency
                        FountainKind.RESTAURANT -> BoolIds.poi_enabled_restaurant
                        FountainKind.SCHOOL -> BoolIds.poi_enabled_school
                        FountainKind.SCHOLAR -> BoolIds.poi_enabled_scholar
                        FountainKind.SCREENING_CENTER -> BoolIds.poi_enabled_screening_center
                        FountainKind.SERVICE_POINT -> BoolIds.poi_enabled_service_point
                        FountainKind.SHOPPING_MALL -> BoolIds.poi_enabled_shopping_mall
                        FountainKind.SOCIAL_SERVICES -> BoolIds.poi_enabled_social_services
                        FountainKind.SPARKLING_WATER -> BoolIds.poi_enabled_sparkling_water
                        FountainKind.SPORT_COMPLEX -> BoolIds.poi_enabled_sport_complex
                        FountainKind.STIF -> BoolIds.poi_enabled_stif
                        FountainKind.STILL_WATER -> BoolIds.poi_enabled_still_water
                        FountainKind.SYNDICAT_INITIATIVE -> BoolIds.poi_enabled_syndicat_initiative
                        FountainKind.SWIMMING_POOL -> BoolIds.poi_enabled_swimming_pool
                        FountainKind.THEATER -> BoolIds.poi_enabled_theater
                        FountainKind.TICKET_SALE_POINT -> BoolIds.poi_enabled_ticket_sale_point
                        FountainKind.TOURISM_OFFICE -> BoolIds.poi_enabled_tourism_office
                        FountainKind.TOURISTIC_ATTRACTION -> BoolIds.poi_enabled_touristic_attraction
                        FountainKind.TRAIN_STATION -> BoolIds.poi_enabled_train_station
                        FountainKind.UNIVERSITY -> BoolIds.poi_enabled_university
                        FountainKind.VACCINATION_CENTER -> BoolIds.poi_enabled_vaccination_center
                        FountainKind.WATER_SHOP -> BoolIds.poi_enabled_water_shop
                        FountainKind.BIKE_PARK -> BoolIds.poi_enabled_bike_park
                        // SECURE_BIKE_PARK shares the BIKE_PARK flag, so one resource enables or
                        // disables both kinds, while their shapes come from separate keys in
                        // iconFor.
                        FountainKind.SECURE_BIKE_PARK -> BoolIds.poi_enabled_bike_park
                        FountainKind.PARK_AND_RIDE -> BoolIds.poi_enabled_park_and_ride
                        // GOOGLE follows the PLACE flag, matching its reuse of the PLACE shape key
                        // in iconFor.
                        FountainKind.GOOGLE -> BoolIds.poi_enabled_place
                    }
                )
            } catch (e: Exception) {
                true
            }
        }
    }
}
