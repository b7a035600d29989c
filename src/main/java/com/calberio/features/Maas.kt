/*
 * Collects the class names of the maas feature's fragments and the string keys used for their
 * argument Bundles, grouped by screen in nested objects, plus small helpers that build those
 * Bundles. The fragment-name getters pick an IDFM-specific class name when
 * context.hasFeature(IDFM) is true and fall back to a default otherwise. The FeatureInfo overrides
 * report the feature name, no preference name and the koin module class name. Code that writes a
 * Bundle and code that reads it must use the same constant from here, since a mismatched key just
 * yields an absent value.
 */
package com.calberio.features

import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import androidx.core.os.bundleOf
import com.calberio.features.Feature.FeatureInfo
import com.calberio.features.app.IDFM
import com.calberio.model.core.data.action.Action

object Maas : FeatureInfo {

    override val name: String
        get() = "maas"

    /**
     * With no declared type this is inferred as Nothing?, so the override can only ever hold null.
     */
    override val preferenceName = null

    /**
     * KOIN_MODULES is a const declared further down; being inlined at compile time, it is already
     * set when this initializer runs.
     */
    override val koinModule = KOIN_MODULES

    /**
     * Returns a class name rather than a fragment: the private IDFM bookings class when
     * hasFeature(IDFM) is true, otherwise BOOKINGS_FRAGMENT.
     */
    fun getBookingsFragment(context: Context) = when {
        context.hasFeature(IDFM) -> BOOKINGS_FRAGMENT_IDFM
        else -> BOOKINGS_FRAGMENT
    }

    object Services {
        internal const val SERVICES_FRAGMENT = "com.calberio.maas.ui.services.ServicesFragment"
        const val SIGNING_FRAGMENT = "com.calberio.maas.booking.ui.termsofuse.SigningFragment"
        private const val SERVICES_FRAGMENT_IDFM = "com.app.idfm.maas.ui.services.IdfmServicesFragment"
        const val INTENT_PROVIDER = "provider"
        const val MSP_DETAILS_FRAGMENT = "com.calberio.maas.ui.serveractionviews.telveto.TelveToFragment"
        /**
         * The key is the literal "url", not a named constant here, so the reading fragment must
         * use the same literal.
         */
        fun signingFragmentBundle(url: String) = bundleOf("url" to url)

        /**
         * Same choice as getBookingsFragment: the private IDFM class name only when
         * hasFeature(IDFM) is true, otherwise SERVICES_FRAGMENT.
         */
        fun getServicesFragment(context: Context) = when {
            context.hasFeature(IDFM) -> SERVICES_FRAGMENT_IDFM
            else -> SERVICES_FRAGMENT
        }
    }

    object ServicesWebView {
        //Arguments
        const val INTENT_INTERRUPTION_URL = "INTENT_INTERRUPTION_URL"
        const val INTENT_IS_EXTERNAL = "INTENT_IS_EXTERNAL"
        const val INTENT_PROVIDER_ID = "INTENT_PROVIDER_ID"
        const val INTENT_SUCCESSFUL_LINK_TITLE = "INTENT_SUCCESSFUL_LINK_TITLE"
        const val INTENT_URL = "INTENT_URL"
        const val INTENT_REDIRECT_URL = "INTENT_REDIRECT_URL"
        const val INTENT_VERIFIER_CODE = "INTENT_VERIFIER_CODE"
        /**
         * The value is "INTENT_SIGNUP_URL", not the constant's own name, so always refer to it
         * through this constant.
         */
        const val INTENT_SIGNUP_END_URL = "INTENT_SIGNUP_URL"

        //Result
        const val LOGGED_IN_RESULT = "LOGGED_IN_RESULT"

        //Fragment
        internal const val SERVICES_FRAGMENT =
            "com.calberio.maas.ui.services.ServicesWebViewFragment"
    }

    object EnterpriseSupport {
        const val INTENT_BRAND_ID = "brandId"

        /**
         * Wraps the brand id under INTENT_BRAND_ID, the key the support screen reads back.
         */
        fun arguments(brandId: String): Bundle = bundleOf(
            INTENT_BRAND_ID to brandId
        )

        /**
         * There is no default class: outside IDFM this returns null, so callers must handle having
         * no support screen.
         */
        fun getEnterpriseSupportFragment(context: Context): String? = when {
            context.hasFeature(IDFM) -> ENTERPRISE_SUPPORT_FRAGMENT_IDFM
            else -> null
        }

        private const val ENTERPRISE_SUPPORT_FRAGMENT_IDFM =
            "com.app.idfm.maas.ui.enterprise.support.EnterpriseSupportFragment"
    }

    object Form {
        const val INTENT_NAME = "formName"
        const val INTENT_PROVIDER_ID = "providerId"
        const val INTENT_POI = "poi"
        const val INTENT_DATE = "date"
        const val INTENT_CALL_CONTEXT = "callContext"
        const val INTENT_START_DATE = "start_date"
        const val INTENT_END_DATE = "end_date"
        /**
         * Builds one key per field by appending its name, e.g. "email" gives
         * "INTENT_PRE_FILL_email"; as a function it can't be used where a compile-time constant is
         * required.
         */
        fun INTENT_PRE_FILL(fieldName: String) = "INTENT_PRE_FILL_$fieldName"
        const val FORM_FRAGMENT = "com.calberio.maas.ui.form.FormFragment"
        const val FORM_NAME_CAR_SHARING = "search-car-sharing"
        const val FORM_NAME_RIDE_SHARING = "search-ride-sharing"
        const val FORM_NAME_RIDE_HAILING = "search-ride-hailing"
        const val FORM_NAME_LOGIN = "basic-login-form"
        const val CAR_RESULT_MAP_FRAGMENT_PREFERENCE_NAME = "pref_maas_car_result_fragment"
    }

    object Tod {
        const val TODSEARCH_FRAGMENT = "com.calberio.tod.ui.search.TodSearchFragment"
        const val TODSEARCHLINE_FRAGMENT =
            "com.calberio.tod.ui.searchline.TodSearchLineFragment"
        const val INTENT_TODSEARCHLINE_IS_PMR = "arg_tod_search_line_pmr"
        const val INTENT_TODSEARCH_LINE_ID = "arg_tod_search_zone"
        const val INTENT_TODSEARCH_FROM = "arg_tod_search_from"
        const val INTENT_TODSEARCH_TO = "arg_tod_search_to"
        const val INTENT_TODSEARCH_TYPE = "arg_tod_search_type"
        const val INTENT_TODSEARCH_DATE = "arg_tod_search_date"
        const val INTENT_TODSEARCH_LINE_DIRECTION = "arg_tod_search_line_direction"
        const val INTENT_TODSEARCH_BOOKING_ID = "arg_tod_search_booking_id"
    }

    object Quote {
        /**
         * Inside Quote this enum shadows android.content.Context; it is stored in Bundles by entry
         * name, so renaming an entry changes the value readers get.
         */
        enum class Context {
            Talnotor,
            GenericVehicle,
            FreeFloatingVehicle
        }

        const val QUOTE_FRAGMENT = "com.calberio.maas.quote.ui.QuoteFragment"

        const val ARGS_CONTEXT = "ARGS_CONTEXT"
        const val ARGS_DOCK_ID = "ARGS_DOCK_ID"
        const val ARGS_STATION_ID = "ARGS_STATION_ID"
        const val ARGS_OPERATOR_ID = "ARGS_OPERATOR_ID"
        const val ARGS_VEHICLE_ID = "ARGS_VEHICLE_ID"
        const val ARGS_PARCELIZED_ACTIONS = "ARGS_PARCELIZED_ACTIONS"

        /**
         * A null operatorId is still put under ARGS_OPERATOR_ID, as a null value.
         */
        fun talnotor(dockId: String, stationId: String, operatorId: String?): Bundle =
            bundleOf(
                ARGS_CONTEXT to Context.Talnotor.name,
                ARGS_DOCK_ID to dockId,
                ARGS_STATION_ID to stationId,
                ARGS_OPERATOR_ID to operatorId
            )

        /**
         * Actions that are not Parcelable are dropped: three actions with one non-Parcelable give
         * a list of two, and null actions put null under ARGS_PARCELIZED_ACTIONS.
         */
        fun genericVehicle(vehicleId: String, operatorId: String?, actions: List<Action>?) =
            bundleOf(
                ARGS_CONTEXT to Context.GenericVehicle.name,
                ARGS_VEHICLE_ID to vehicleId,
                ARGS_OPERATOR_ID to operatorId,
                ARGS_PARCELIZED_ACTIONS to actions?.map { it as? Parcelable }?.filterNotNull()
            )

        /**
         * Same keys and action filtering as genericVehicle; only the ARGS_CONTEXT value differs.
         */
        fun freeFloatingVehicle(vehicleId: String, operatorId: String?, actions: List<Action>?) =
            bundleOf(
                ARGS_CONTEXT to Context.FreeFloatingVehicle.name,
                ARGS_VEHICLE_ID to vehicleId,
                ARGS_OPERATOR_ID to operatorId,
                ARGS_PARCELIZED_ACTIONS to actions?.map { it as? Parcelable }?.filterNotNull()
            )
    }

    const val KOIN_MODULES = "com.calberio.maas.koin.MaasServiceModules"

    /**
     * Private, so callers reach it only through getBookingsFragment.
     */
    private const val BOOKINGS_FRAGMENT_IDFM = "com.app.idfm.maas.ui.bookings.IdfmBookingsFragment"
    const val BOOKINGS_FRAGMENT = "com.calberio.maas.booking.ui.BookingsFragment"

    const val QR_CODE_OPERATORS_FRAGMENT =
        "com.calberio.maas.ui.qrcode.QrCodeOperatorsFragment"

    const val CAR_VEHICLE_MAP_FRAGMENT =
        "com.calberio.maas.ui.serveractionviews.carvehicledetail.map.CarSharingStationsMapFragment"

    const val INTENT_MSP_ID = "intent-msp-id"
    const val INTENT_MSP_NAME = "intent-msp-name"

    const val STATION_ID_INTENT = "station_id_intent"

}
