/*
 * Turns a booking into the ItemDetailInfo a detail screen shows. It builds a price label, an
 * ordered list of title/value rows, an optional route built from stops, pickup and dropoff, and
 * the booking's actions sorted by priority. Rows are appended in a fixed order, and most rows
 * appear only when their source value is non-null. The start date and address rows are always
 * added.
 */
package com.app.idfm.maas.ui.bookings

import app.action.Action
import android.content.Context
import com.calberio.model.maas.data.booking.Booking as BookingStatuses
import app.vehicle.GearboxType
import app.vehicle.MoneyValue
import coreres.StringIds
import app.placedetail.DetailInfoItem
import app.placedetail.ItemDetailInfo
import extensions.formatWithPattern
import extensions.hasText
import maasui.StringResources
import maasui.toSummaryModel
import text.TextValue
import tripres.TripStrings

fun BookingStatuses.toBookingDetails(context: Context): ItemDetailInfo {
    val id = this.itemId()
    val brand = this.brandOperator()
    val place = this.place()
    val serviceIconUrl = place?.iconUrl()
    // MoneyAmount is resolved through its summary model into text, and MoneyZero becomes the fixed
    // label "0€". Any other value, including null, leaves name null. totalPrice() is read again in
    // each branch.
    val name = if (this.totalPrice() is MoneyValue.MoneyAmount) {
        this.totalPrice()?.let { toSummaryModel(it) }?.resolve(context)
            ?.toString()
    } else if (this.totalPrice() is MoneyValue.MoneyZero) {
        "0€"
    } else {
        null
    }

    // Rows are appended in the order of the blocks below, and that order is kept in the list
    // passed to ItemDetailInfo.
    val infoList = mutableListOf<DetailInfoItem>()

    // Origin
    this.origin()?.let {
        infoList.add(
            DetailInfoItem(
                title = TextValue(TripStrings.origin),
                value = TextValue(it),
            )
        )
    }

    // Destination
    this.destination()?.let {
        infoList.add(
            DetailInfoItem(
                title = TextValue(TripStrings.destination),
                value = TextValue(it),
            )
        )
    }

    // Booking Reference
    this.reference()?.let {
        infoList.add(
            DetailInfoItem(
                title = TextValue(StringResources.bookingReference),
                value = TextValue(it),
            )
        )
    }

    // Booking Date
    val formattedStartDate = this.startDate()
        .formatWithPattern(context.getString(StringIds.dateTimeFormat))
    // startDate() is used without a null check, so this row is always present, formatted with the
    // same localized pattern as the end date.
    infoList.add(
        DetailInfoItem(
            title = TextValue(StringResources.startDate),
            value = TextValue(formattedStartDate),
        )
    )

    // End Date
    this.endDate()?.formatWithPattern(context.getString(StringIds.dateTimeFormat))?.let {
        infoList.add(
            DetailInfoItem(
                title = TextValue(StringResources.endDate),
                value = TextValue(it),
            )
        )
    }

    // Address
    val formattedAddress = listOfNotNull(
        place?.address(), place?.city()
    ).joinToString(" ")
    // This row is always added. Null parts are dropped and the rest are joined by a space, so
    // address A and city C give "A C". With no place the value is an empty text.
    infoList.add(
        DetailInfoItem(
            title = TextValue(StringResources.address),
            value = TextValue(formattedAddress),
        )
    )

    // Platform
    place?.platform()?.let {
        infoList.add(
            DetailInfoItem(
                title = TextValue(StringResources.platform),
                value = TextValue(it),
            )
        )
    }

    // Terminal
    place?.terminal()?.let {
        infoList.add(
            DetailInfoItem(
                title = TextValue(StringResources.terminal),
                value = TextValue(it),
            )
        )
    }

    // Gearbox Type
    place?.gearboxType()?.let {
        // The when has no else branch, so it must cover every GearboxType constant, and a new
        // constant needs its own branch here.
        val value = when (it) {
            GearboxType.AUTOMATIC -> context.getString(StringResources.gearboxAutomatic)
            GearboxType.MANUAL -> context.getString(StringResources.gearboxManual)
        }
        infoList.add(
            DetailInfoItem(
                title = TextValue(StringResources.gearbox),
                value = TextValue(value),
            )
        )
    }

    // Properties from place()
    val properties = buildList<String?> {
        // Each option is added only when its check passes, and the options are joined with
        // newlines. A plate plus the accessible flag therefore gives a two-line value.
        if ((place?.licensePlate()).hasText()) add(place?.licensePlate())
        if (place?.isSpecial() == true) add(context.getString(StringResources.optionSpecial))
        if (place?.isAccessible() == true) add(context.getString(StringResources.optionAccessible))
    }
    // The Options row appears only if at least one option applied.
    if (properties.isNotEmpty()) {
        infoList.add(
            DetailInfoItem(
                title = TextValue(StringResources.options),
                value = TextValue(properties.joinToString(separator = "\n")),
            ),
        )
    }

    // Passenger Count
    place?.passengers()?.let {
        infoList.add(
            DetailInfoItem(
                title = TextValue(StringResources.passengers),
                value = TextValue(it.toInt().toString()),
            )
        )
    }

    val latLng = place?.latLng()
    // The path exists only when pickup and dropoff are both non-null. A !! failure, or any
    // exception from stops(), is caught by runCatching and turns into a null path instead of
    // failing the whole mapping.
    val info = runCatching {
        ItemDetailInfo.Path2(
            this@toBookingDetails.stops(),
            this@toBookingDetails.pickup()!!,
            this@toBookingDetails.dropoff()!!
        )
    }.getOrNull()

    // The first PRIMARY action, every SECONDARY action in list order and the first TERTIARY action
    // are picked out, and other priorities are ignored. actions() is called three times.
    val primaryAction =
        this.actions().firstOrNull { it.priority() == Action.ActionType.PRIMARY }
    val secondaryActions =
        this.actions().filter { it.priority() == Action.ActionType.SECONDARY }
    val infoAction = this.actions().firstOrNull { it.priority() == Action.ActionType.TERTIARY }

    return ItemDetailInfo(
        itemId = id,
        name = name,
        status = status().name,
        detailedDescription = place?.description(),
        brand = brand,
        iconUrl = serviceIconUrl,
        latLng = latLng,
        path = info,
        infoList = infoList,
        primaryAction = primaryAction,
        secondaryActions = secondaryActions,
        infoAction = infoAction
    )
}
