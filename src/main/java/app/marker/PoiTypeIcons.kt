/*
 * Picks a color resource and a drawable resource for each point-of-interest kind and combines them
 * into a cached marker drawable. getPoiTypeLabelResId yields color ids from ColorResources, or the
 * platform transparent color for the three parking kinds. getPoiTypeColorResId yields icon
 * drawable ids from BikeResIds. Neither when has an else branch, so the compiler requires every
 * FountainKind to be listed in both, and a new kind must be added to each. createPoiIcon resolves
 * the color, asks PoiMarkers for the border drawable, the tint flag and an optional border color,
 * and hands all of them to getCachedDrawable. The PoiTypeIcons object only forwards to these
 * extensions.
 */
package app.marker

import android.content.Context
import android.graphics.drawable.Drawable
import app.resources6.BikeResIds
import app.resources6.ColorResources
import app.util.getColor
import transit.schedule.FountainKind

/*
 * Colors and icons for POI types.
 */

fun FountainKind.getPoiTypeLabelResId(): Int =
    when (this) {
        // Each branch returns a color resource id despite the function name; createPoiIcon turns
        // it into a color int with getColor and uses it to tint the marker.
        FountainKind.HIGH_SCHOOL -> ColorResources.lycee_le
        FountainKind.MIDDLE_SCHOOL -> ColorResources.coll_ge
        FountainKind.MIDDLE_SCHOOL_JD_ID -> ColorResources.clg_ge_jd_id
        FountainKind.HIGH_SCHOOL_JD_ID -> ColorResources.lycee_le_jd_id
        FountainKind.SCHOOL -> ColorResources.coll_ge_li_ge
        FountainKind.SCHOLAR -> ColorResources.foules_scolaires
        FountainKind.UNIVERSITY -> ColorResources.sup_rieur
        FountainKind.ADMINISTRATIVE_CENTER -> ColorResources.administration
        FountainKind.POST_OFFICE -> ColorResources.poste_douanes
        FountainKind.PRISON -> ColorResources.prison
        FountainKind.EMPLOYMENT -> ColorResources.emploi
        FountainKind.CONSULATE -> ColorResources.ambassade_consulat
        FountainKind.SOCIAL_SERVICES -> ColorResources.social_sant
        FountainKind.POLICE -> ColorResources.police
        FountainKind.CITY_HALL -> ColorResources.mairie
        FountainKind.CEMETORY -> ColorResources.cimeti_re
        FountainKind.PLACE_OF_WHORSHIP -> ColorResources.lieu_de_culte
        FountainKind.CLINIC -> ColorResources.clinique
        FountainKind.HOSPITAL -> ColorResources.h_pital_maternit
        FountainKind.SCREENING_CENTER -> ColorResources.centre_de_bilan
        FountainKind.VACCINATION_CENTER -> ColorResources.vaccination
        FountainKind.CINEMA -> ColorResources.cin_ma
        FountainKind.PARK -> ColorResources.parc
        FountainKind.RECREATION_CENTER -> ColorResources.loisirs
        FountainKind.LIBRARY -> ColorResources.biblioth_que
        FountainKind.CULTURAL_CENTER -> ColorResources.maison_de_quartier
        FountainKind.MUSIC -> ColorResources.conservatoire_de_musique
        FountainKind.FESTIVAL_HALL -> ColorResources.salle_polyvalente
        FountainKind.THEATER -> ColorResources.th_tre
        FountainKind.AIRPORT -> ColorResources.a_roport
        FountainKind.BIKE_RENTAL_AGENCY -> ColorResources.achat_entretien_v_lo
        FountainKind.COMMERCIAL_AGENCY -> ColorResources.commerce
        FountainKind.INFORMATION_POINT -> ColorResources.info
        FountainKind.PORT -> ColorResources.port
        FountainKind.RENTAL_AGENCY -> ColorResources.location_v_lo
        FountainKind.SERVICE_POINT -> ColorResources.services
        FountainKind.E_TELECY_STATION -> ColorResources.borne_e_telecy
        FountainKind.TICKET_SALE_POINT -> ColorResources.tlc
        FountainKind.MOBILITY_HUB -> ColorResources.pole_mobilit
        FountainKind.AREA_OF_ACTIVITY -> ColorResources.centre_d_activit_s
        FountainKind.COMMERCE -> ColorResources.commerce_de_proximit
        FountainKind.SHOPPING_MALL -> ColorResources.centre_commercial
        FountainKind.SWIMMING_POOL -> ColorResources.piscine
        FountainKind.SPORT_COMPLEX -> ColorResources.complexe_sportif
        FountainKind.HOTEL -> ColorResources.h_tel
        FountainKind.MONUMENT -> ColorResources.monument
        FountainKind.MUSEUM -> ColorResources.mus_e
        FountainKind.TOURISM_OFFICE -> ColorResources.office_du_tourisme
        FountainKind.TOURISTIC_ATTRACTION -> ColorResources.lieu_touristique
        FountainKind.TRAIN_STATION -> ColorResources.gare_ferr
        FountainKind.BANK -> ColorResources.banque
        FountainKind.PLACE -> ColorResources.lieu_public
        FountainKind.BAR -> ColorResources.bar
        FountainKind.CAFE -> ColorResources.caf
        FountainKind.CASTLE -> ColorResources.ch_teau
        FountainKind.CIRCUS -> ColorResources.cirque
        FountainKind.FOREST -> ColorResources.for_t
        FountainKind.RESTAURANT -> ColorResources.restaurant
        FountainKind.SYNDICAT_INITIATIVE -> ColorResources.syndicat_d_initiative
        FountainKind.STIF -> ColorResources.station
        FountainKind.CAMPING -> ColorResources.camping
        FountainKind.HOSTEL -> ColorResources.auberge_de_jeunesse
        FountainKind.SPARKLING_WATER -> ColorResources.point_d_eau_gazeuse
        // Still water and water shops share one color, so their markers differ only through what
        // PoiMarkers returns for them.
        FountainKind.STILL_WATER,
        FountainKind.WATER_SHOP -> ColorResources.point_d_eau_plate
        // The three parking kinds get the platform transparent color, so the tint applied to their
        // marker resolves to fully transparent.
        FountainKind.SECURE_BIKE_PARK,
        FountainKind.PARK_AND_RIDE,
        FountainKind.BIKE_PARK -> android.R.color.transparent
        // GOOGLE places reuse the color of PLACE.
        FountainKind.GOOGLE -> ColorResources.lieu_public
    }

/**
 * Each branch returns a drawable resource id from BikeResIds, not a color; createPoiIcon passes it
 * to getCachedDrawable as the icon.
 */
fun FountainKind.getPoiTypeColorResId(): Int =
    when (this) {
        FountainKind.HIGH_SCHOOL -> BikeResIds.lycee_le_jd_id
        FountainKind.MIDDLE_SCHOOL -> BikeResIds.coll_ge
        FountainKind.MIDDLE_SCHOOL_JD_ID -> BikeResIds.clg_ge_jd_id
        FountainKind.HIGH_SCHOOL_JD_ID -> BikeResIds.high_school_jd_id
        FountainKind.SCHOOL -> BikeResIds.school
        FountainKind.SCHOLAR -> BikeResIds.scholar
        FountainKind.UNIVERSITY -> BikeResIds.university
        FountainKind.ADMINISTRATIVE_CENTER -> BikeResIds.administration
        FountainKind.POST_OFFICE -> BikeResIds.postoffice
        FountainKind.PRISON -> BikeResIds.prison
        FountainKind.EMPLOYMENT -> BikeResIds.job
        FountainKind.CONSULATE -> BikeResIds.embassy
        FountainKind.SOCIAL_SERVICES -> BikeResIds.social
        FountainKind.POLICE -> BikeResIds.police
        FountainKind.CITY_HALL -> BikeResIds.city_hall
        FountainKind.CEMETORY -> BikeResIds.cemetory
        FountainKind.PLACE_OF_WHORSHIP -> BikeResIds.pow
        FountainKind.CLINIC -> BikeResIds.clinic
        FountainKind.HOSPITAL -> BikeResIds.hospital
        FountainKind.SCREENING_CENTER -> BikeResIds.screening_center
        FountainKind.VACCINATION_CENTER -> BikeResIds.vaccination
        FountainKind.CINEMA -> BikeResIds.cinema
        FountainKind.PARK -> BikeResIds.park
        FountainKind.RECREATION_CENTER -> BikeResIds.recreation_center
        FountainKind.LIBRARY -> BikeResIds.library
        FountainKind.CULTURAL_CENTER -> BikeResIds.cultural_center
        FountainKind.MUSIC -> BikeResIds.music
        FountainKind.FESTIVAL_HALL -> BikeResIds.festival_hall
        FountainKind.THEATER -> BikeResIds.theater
        FountainKind.AIRPORT -> BikeResIds.airport
        FountainKind.BIKE_RENTAL_AGENCY -> BikeResIds.bike_rental_agency
        FountainKind.COMMERCIAL_AGENCY -> BikeResIds.commercial_agency
        FountainKind.INFORMATION_POINT -> BikeResIds.information_point
        FountainKind.PORT -> BikeResIds.port
        FountainKind.RENTAL_AGENCY -> BikeResIds.rental_agency
        FountainKind.SERVICE_POINT -> BikeResIds.service_point
        FountainKind.E_TELECY_STATION -> BikeResIds.e_telecy_station
        FountainKind.TICKET_SALE_POINT -> BikeResIds.ticket_sale_point
        FountainKind.MOBILITY_HUB -> BikeResIds.mobility_hub
        FountainKind.AREA_OF_ACTIVITY -> BikeResIds.area_of_activity
        FountainKind.COMMERCE -> BikeResIds.commerce
        FountainKind.SHOPPING_MALL -> BikeResIds.shopping_mall
        FountainKind.SPORT_COMPLEX -> BikeResIds.sport_complex
        FountainKind.SWIMMING_POOL -> BikeResIds.swimming_pool
        FountainKind.HOTEL -> BikeResIds.hotel
        FountainKind.MONUMENT -> BikeResIds.monument
        FountainKind.MUSEUM -> BikeResIds.museum
        FountainKind.TOURISM_OFFICE -> BikeResIds.tourism_office
        FountainKind.TOURISTIC_ATTRACTION -> BikeResIds.touristic_attraction
        FountainKind.TRAIN_STATION -> BikeResIds.train_station
        FountainKind.BANK -> BikeResIds.bank
        FountainKind.PLACE -> BikeResIds.place
        FountainKind.BAR -> BikeResIds.bar
        FountainKind.CAFE -> BikeResIds.cafe
        FountainKind.CASTLE -> BikeResIds.castle
        FountainKind.CIRCUS -> BikeResIds.circus
        FountainKind.FOREST -> BikeResIds.forest
        FountainKind.RESTAURANT -> BikeResIds.restaurant
        FountainKind.SYNDICAT_INITIATIVE -> BikeResIds.syndicat_d_initiative
        FountainKind.STIF -> BikeResIds.stif
        FountainKind.CAMPING -> BikeResIds.camping
        FountainKind.HOSTEL -> BikeResIds.hostel
        FountainKind.SPARKLING_WATER -> BikeResIds.sparkling_water
        // Still water and water shops also share one icon, so these two kinds look the same in
        // both lookups.
        FountainKind.STILL_WATER,
        FountainKind.WATER_SHOP -> BikeResIds.point_d_eau_plate

        // Unlike the color lookup, the three parking kinds get separate icons here, so only the
        // icon tells them apart.
        FountainKind.SECURE_BIKE_PARK -> BikeResIds.secure_bike_park
        FountainKind.BIKE_PARK -> BikeResIds.bikes
        FountainKind.PARK_AND_RIDE -> BikeResIds.park_and_ride

        // GOOGLE places reuse the PLACE icon, matching the color lookup above.
        FountainKind.GOOGLE -> BikeResIds.place
    }

fun FountainKind.createPoiIcon(
    context: Context,
): Drawable {
    // The name colorResId holds the icon drawable id from getPoiTypeColorResId, while labelColor
    // is the resolved color int used as the tint.
    val colorResId = getPoiTypeColorResId()
    val labelColor = getColor(context, getPoiTypeLabelResId())
    // with(PoiMarkers) brings its member extensions into scope; this@createPoiIcon is needed so
    // that iconFor runs on the FountainKind receiver rather than on PoiMarkers. The result is
    // passed as the border type.
    val iconResId = with(PoiMarkers) { this@createPoiIcon.iconFor(context) }
    // The flag comes from resources and is passed on as applyColorToModeAndBorder, which controls
    // whether the tint also covers the border.
    val applyColorToModeAndBorderIcon = with(PoiMarkers) { this@createPoiIcon.flagFor(context.resources) }
    // If PoiMarkers gives no color resource for this kind, borderColorOverride stays null;
    // otherwise the id is resolved to a color int here.
    val borderColor = with(PoiMarkers) { this@createPoiIcon.colorFor() }?.let { getColor(context, it) }
    // The !! turns a null from getCachedDrawable into a NullPointerException, so callers always
    // get a non-null Drawable or an exception.
    return getCachedDrawable(
        context = context,
        iconRes = colorResId,
        colorInt = labelColor,
        parameters = DrawableOptions(
            borderType = iconResId,
            applyColorToModeAndBorder = applyColorToModeAndBorderIcon,
            borderColorOverride = borderColor
        ),
    )!!
}

/** The same lookups for callers that name this file's holder and hand the kind in. */
object PoiTypeIcons {
    fun getPoiTypeLabelResId(kind: FountainKind): Int = kind.getPoiTypeLabelResId()

    fun getPoiTypeColorResId(kind: FountainKind): Int = kind.getPoiTypeColorResId()

    /**
     * Same as calling kind.createPoiIcon(context), including the exception when no drawable can be
     * built.
     */
    fun createPoiIcon(kind: FountainKind, context: Context): Drawable = kind.createPoiIcon(context)
}
