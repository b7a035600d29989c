/*
 * Maps each RocketService value to the presentation data a service entry needs: a filled icon, an
 * outline icon, a color, a localized name and an optional remote logo. The first four functions
 * use a when with no else branch, so a new enum value will not compile until each of them handles
 * it, while getDrawableUri covers everything but PROVIDER with else. PROVIDER is the only case
 * that reads the card, taking its icon, name and logo from the card's provider and falling back to
 * fixed resources when those are null. The functions share no state and can be called in any
 * order.
 */
package com.calberio.instantbase.rocket.domain

import android.content.Context
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import com.calberio.core.R
import com.calberio.core.data.transport.getDrawable
import com.calberio.model.core.data.layouts.RocketItem
import com.calberio.model.core.data.layouts.RocketService
import com.calberio.design.R as DesignR
import com.calberio.instantbase.rocket.R as RocketR

/**
 * Filled icon for the service; the card is consulted only for PROVIDER, and every other value maps
 * to a fixed resource.
 */
@DrawableRes
fun RocketService.getDrawable(card: RocketItem.Card): Int =
    when (this) {
        // Uses the provider's transport-mode icon; if the card has no provider or the chain yields
        // null, the bus icon is shown instead.
        RocketService.PROVIDER -> card.provider?.mode?.getDrawable() ?: R.drawable.ic_mode_bus
        RocketService.BIKE -> R.drawable.ic_mode_bike
        RocketService.RIDEHAILING -> R.drawable.ic_mode_vtc
        RocketService.BUS -> R.drawable.ic_mode_bus
        RocketService.CARSHARING -> RocketR.drawable.ic_rocket_carsharing
        RocketService.RIDESHARING -> R.drawable.ic_mode_ridesharing
        RocketService.TALNOTOR -> R.drawable.ic_mode_talnotor
        RocketService.PARK -> R.drawable.ic_mode_park
        RocketService.SHOP -> R.drawable.ic_poi_shop
        RocketService.SCOOTER -> R.drawable.ic_mode_scooter
        RocketService.EXTERNAL_TICKETING -> RocketR.drawable.ic_rocket_etickets
        RocketService.FLIGHT -> R.drawable.ic_mode_flight
        RocketService.TRAIN -> R.drawable.ic_mode_train
        RocketService.CARRENTAL -> RocketR.drawable.ic_rocket_car_rental
        RocketService.TC -> R.drawable.ic_mode_public_transport
    }

@DrawableRes
fun RocketService.getOutlineDrawable(): Int =
    when (this) {
        // PROVIDER gets a generic circle because this function has no card from which to read the
        // provider's mode.
        RocketService.PROVIDER -> R.drawable.circle
        RocketService.BIKE -> RocketR.drawable.ic_rocket_bike_outline
        RocketService.RIDEHAILING -> RocketR.drawable.ic_rocket_vtc_outline
        // BUS and RIDESHARING reuse their filled mode icons here, so they look the same in both
        // the filled and outline lookups.
        RocketService.BUS -> R.drawable.ic_mode_bus
        RocketService.CARSHARING -> RocketR.drawable.ic_rocket_carsharing_outline
        RocketService.RIDESHARING -> R.drawable.ic_mode_ridesharing
        RocketService.TALNOTOR -> RocketR.drawable.ic_rocket_talnotor_outline
        RocketService.PARK -> RocketR.drawable.ic_rocket_parking_outline
        RocketService.SHOP -> RocketR.drawable.ic_rocket_shop_outline
        RocketService.SCOOTER -> RocketR.drawable.ic_rocket_scooter_outline
        RocketService.EXTERNAL_TICKETING -> RocketR.drawable.ic_rocket_etickets_outline
        RocketService.FLIGHT -> RocketR.drawable.ic_rocket_flight_outline
        RocketService.TRAIN -> RocketR.drawable.ic_rocket_train_outline
        RocketService.CARRENTAL -> RocketR.drawable.ic_rocket_car_rental_outline
        RocketService.TC -> RocketR.drawable.ic_rocket_tc_outline
    }

@ColorRes
fun RocketService.getColorRes(): Int =
    when (this) {
        RocketService.PROVIDER -> RocketR.color.rocket_service_provider
        RocketService.BIKE -> DesignR.color.mode_bike
        RocketService.RIDEHAILING -> DesignR.color.mode_vtc
        RocketService.BUS -> DesignR.color.mode_bus
        RocketService.CARSHARING -> DesignR.color.mode_carsharingstation
        RocketService.RIDESHARING -> DesignR.color.mode_ridesharing
        RocketService.TALNOTOR -> DesignR.color.mode_talnotor
        RocketService.PARK -> DesignR.color.mode_park
        RocketService.SHOP -> R.color.poi_shop
        RocketService.SCOOTER -> DesignR.color.mode_scooter
        RocketService.EXTERNAL_TICKETING -> DesignR.color.rocket_service_external_ticketing
        RocketService.FLIGHT -> DesignR.color.mode_flight
        RocketService.TRAIN -> DesignR.color.mode_train
        // CARRENTAL shares the carsharing station color, so the two services differ only by icon
        // and name.
        RocketService.CARRENTAL -> DesignR.color.mode_carsharingstation
        RocketService.TC -> DesignR.color.mode_public_transport
    }

fun RocketService.resolveName(context: Context, card: RocketItem.Card): String =
    when (this) {
        // Falls back to the platform's generic unknown-name string when the card has no provider
        // or the provider's name is null.
        RocketService.PROVIDER -> card.provider?.name
            ?: context.getString(android.R.string.unknownName)
        RocketService.BIKE -> context.getString(R.string.mode_bike_sharing)
        RocketService.RIDEHAILING -> context.getString(R.string.service_ride_hailing)
        RocketService.BUS -> context.getString(R.string.mode_bus)
        RocketService.CARSHARING -> context.getString(R.string.mode_carsharing)
        RocketService.RIDESHARING -> context.getString(R.string.mode_ride_sharing)
        RocketService.TALNOTOR -> context.getString(R.string.mode_talnotor)
        RocketService.PARK -> context.getString(R.string.mode_park)
        RocketService.SHOP -> context.getString(R.string.shop)
        RocketService.SCOOTER -> context.getString(R.string.mode_scooter)
        RocketService.EXTERNAL_TICKETING -> context.getString(R.string.rockethub_service_externalticketing)
        RocketService.FLIGHT -> context.getString(RocketR.string.rocket_service_flight)
        RocketService.TRAIN -> context.getString(R.string.mode_train)
        RocketService.CARRENTAL -> context.getString(RocketR.string.rocket_service_carrental)
        RocketService.TC -> context.getString(RocketR.string.rocket_service_tc)
    }

/**
 * Remote logo reference for the service; non-null only for a PROVIDER card whose provider has a
 * logo, and null in every other case.
 */
fun RocketService.getDrawableUri(card: RocketItem.Card): String? =
    when (this) {
        RocketService.PROVIDER -> card.provider?.logo
        else -> null
    }
