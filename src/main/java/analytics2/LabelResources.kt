/*
 * Maps action labels to string resource ids and builds the description of the ticket pop-up.
 * labelKeyToResId checks a label's raw resource id first. If there is none, it looks the label key
 * up in a fixed table, and it falls back to a default label when both are null. labelToResId
 * applies that lookup to an action's label. buildTicketPopUp accepts only key-based labels and
 * returns one fixed FeatureKey for the three ticket-buying keys. Both lookups throw
 * IllegalStateException through error() on a key they don't know, so each new label key needs a
 * branch here.
 */
package analytics2

import app.action.Action
import app.action.Action.ActionLabel
import app.action.Action.SheetOptions.OpenDialog as PopUp
import app.actions.FeatureKey
import app.resources6.BikeResIds
import app.resources6.StringIds2

// Resolves a label to a string resource: the raw resource id wins, then the label key.
fun labelKeyToResId(label: ActionLabel): Int {
    // The branches are tried top to bottom, so a label that carries both a raw id and a key
    // resolves to the raw id and its key is ignored.
    val resId: Int = when {
        // The raw id is returned unchanged, with no check that it names an existing string
        // resource.
        label.rawLabel != null -> label.rawLabel!!
        // Matching is exact and case-sensitive, and the four ridesharing keys are lowercase, so
        // "CREATE_RIDESHARING_TRIP_TO" reaches the else branch and throws. Several keys share one
        // string: "CALL" and "PHONE_NUMBER" both give R.string.call, the three BUY_TICKET variants
        // all give R.string.buy_ticket, and four car-station keys give R.string.see_car_station.
        label.labelKey != null -> when (label.labelKey) {
            "ABOUT_MSP" -> R.string.about_msp
            "ACCESS" -> R.string.access
            "ACCESS_INAPP" -> R.string.access_inapp
            "ACTIVATE" -> R.string.activate
            "BOOK_EXTERNAL" -> R.string.book_external
            "LOGIN_ENTERPRISE" -> R.string.login_enterprise
            "LINK" -> R.string.link
            "LINK_REGISTER" -> R.string.link_register
            "BOOK_THIS_CAR" -> R.string.book_this_car
            "BOOKINGS" -> R.string.bookings
            "TOD_BOOKING" -> R.string.tod_booking
            "CALL" -> R.string.call
            "PHONE_NUMBER" -> R.string.call
            "CANCEL_BOOKING" -> R.string.cancel_booking
            "CGR" -> R.string.cgr
            "CGU" -> R.string.cgu
            "COMPUTE_PRICE" -> R.string.compute_price
            "CONTACT_MSP" -> R.string.contact_msp
            "CONTACT_US" -> R.string.contact_us
            "DOWNLOAD_INVOICE" -> R.string.download_invoice
            "FAQ_VELIGO" -> R.string.faq_veligo
            "FAQ_VELIGO_LOCATION" -> R.string.faq_veligo_location
            "FAQ_IDFM_RIDESHARING" -> R.string.faq_idfm_ridesharing
            "BUY_TICKET" -> R.string.buy_ticket
            "BUY_TICKET_TP" -> R.string.buy_ticket
            "BUY_TICKET_VN" -> R.string.buy_ticket
            "GO_THERE" -> R.string.go_there
            "GO_FROM_LOCATION" -> R.string.go_from_location
            "IDFM_RIDESHARING_DESCRIPTION" -> R.string.idfm_ridesharing_description
            "LOCK_CAR" -> R.string.lock_car
            "OPEN_NL" -> R.string.open_nl
            "OPEN_NORNETOR_NAVIGATION" -> R.string.open_nornetor_navigation
            "OPEN_CARSHARING_FORM" -> R.string.open_carsharing_form
            "OPEN_EXTERNAL" -> R.string.open_external
            "OPEN_EXTERNAL_APP" -> R.string.open_external_app
            "OPEN_MAP_NAVIGATION" -> R.string.open_map_navigation
            "OPEN_TIME_SHEETS" -> R.string.open_time_sheets
            "OPEN_WEBSITE" -> R.string.open_website
            "RAISE_AN_ISSUE" -> R.string.raise_an_issue
            "REDIRECT_RESULT_TAB_TRANSPORT" -> R.string.redirect_result_tab_transport
            "REGISTER_WEBSITE" -> R.string.register_website
            "START_NORNETOR_NAVIGATION" -> R.string.start_nornetor_navigation
            "RENT_BIKE" -> R.string.rent_bike
            "RETURN_CAR" -> R.string.return_car
            "RETURN_TRIP" -> R.string.return_trip
            "SEARCH" -> R.string.search
            "SEE_BIKE_STATION_DETAIL" -> R.string.see_bike_station_detail
            "SEE_CAR_SHARING_STATION_VEHICLES" -> R.string.see_car_station
            "SEE_CAR_STATION_DETAIL" -> R.string.see_car_station
            "SEE_TALNOTOR_STATION_DETAIL" -> R.string.see_talnotor_station_detail
            "SEE_FAQ" -> R.string.see_faq
            "SEE_VEHICLE" -> R.string.see_vehicle
            "SEE_VEHICLES" -> R.string.see_vehicles
            "SELECT_BIKEPARK" -> R.string.select_bikepark
            "SERVICE_DESCRIPTION" -> R.string.service_description
            "SHOW_CHARGING_STATION_DETAILS" -> R.string.show_charging_station_details
            "SEE_CAR_SHARINGSTATION_VEHICLE" -> R.string.see_car_station
            "SERVICES_MANAGEMENT" -> R.string.services_management
            "SEE_CAR_SHARINGSTATION_VEHICLES" -> R.string.see_car_station
            "SUBSCRIBE" -> R.string.subscribe
            "SUBSCRIBE_NL" -> R.string.subscribe_nl
            "SUBSCRIBE_VELIGO_LOCATION" -> R.string.subscribe_veligo_location
            "UNLINK" -> R.string.unlink
            "UNLOCK_BIKE" -> R.string.unlock_bike
            "UNLOCK_CAR" -> R.string.unlock_car
            "UNLOCK_TALNOTOR" -> R.string.unlock_talnotor
            "UNLOCK_QRCODE" -> R.string.unlock_qrcode
            "BIKEPARK_DESCRIPTION" -> R.string.bikepark_description
            "COMMUNAUTO_DESCRIPTION_UNLINKED" -> R.string.communauto_description_unlinked
            "VELIGO_LOCATION_DESCRIPTION" -> R.string.veligo_location_description
            "ENTERPRISE_SUPPORT" -> R.string.enterprise_support
            "RIDESHARING_IDFM_DESCRIPTION" -> R.string.ridesharing_idfm_description
            "RIDESHARING_RESULT_ERRORS" -> R.string.ridesharing_result_errors
            "create_ridesharing_trip_to" -> R.string.create_ridesharing_trip
            "book_ridesharing_trip" -> R.string.book_ridesharing_trip
            "search_ridesharing_trip_to" -> R.string.search_ridesharing_trip
            "show_ridesharing_trip" -> R.string.show_ridesharing_trip
            "MODIFY_FORM" -> R.string.modify_form
            "MORE_INFO" -> R.string.more_info
            "MANAGE_CONTRACT" -> R.string.manage_contract
            "MANAGE_BIKE" -> R.string.manage_bike
            "MANAGE_SERVICES" -> R.string.manage_services
            "MANAGE_SUBSCRIPTION" -> R.string.manage_subscription
            else -> error("Unknown labelKey : ${label.labelKey}")
        }
        else -> StringIds2.default_label
    }
    // The result is a raw id, a table entry, or StringIds2.default_label when the label has
    // neither; an unknown key never gets here because error() throws first.
    return resId
}

/**
 * Lets callers that hold an Action resolve its label directly, with the same exceptions for
 * unknown keys.
 */
fun labelToResId(action: Action): Int {
    return labelKeyToResId(action.labelKey)
}

/**
 * Builds the ticket pop-up from an image, a title, a subtitle, a description and the keys given as
 * oKey, sKey and cancelKey.
 */
fun buildTicketPopUp(popUp: PopUp): FeatureKey{
    // Unlike labelKeyToResId, a raw resource id is rejected here, since the branch below picks the
    // pop-up by key alone.
    if(popUp.popUpLabelKey.rawLabel != null){
        error("Unknown raw label: ${popUp.popUpLabelKey.rawLabel}")
    }
    // All three ticket keys produce the same FeatureKey, so the suffix makes no difference to the
    // pop-up. A null key or any other key falls to else and throws.
    return when(popUp.popUpLabelKey.labelKey){
        "BUY_TICKET","BUY_TICKET_TP","BUY_TICKET_VN"->FeatureKey(
            source = BikeResIds.ticket_popup_image,
            title = StringIds2.ticket_popup_title,
            subTitle = StringIds2.ticket_popup_subtitle,
            description = StringIds2.ticket_popup_description,
            oKey = FeatureKey.SubFeatureKey.FIND_SAV,
            sKey = StringIds2.ticket_popup_second_action,
            cancelKey = FeatureKey.SubFeatureKey.OPEN_TICKETING
        )
        else -> error("Unknown labelKey : ${popUp.popUpLabelKey.labelKey}")
    }
}
