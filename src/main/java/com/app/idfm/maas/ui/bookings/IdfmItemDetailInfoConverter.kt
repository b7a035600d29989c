/*
 * Turns a Booking into an ItemDetailInfo for a booking detail screen. One extension function
 * builds a list of labelled rows from the booking's addresses, dates and vehicle fields, adding
 * optional rows only when their source value is present. It then joins that list with the
 * formatted price, status, vehicle media, route path and the booking's actions split by type.
 * Localised text and date patterns are read from the supplied Context.
 */
package com.app.idfm.maas.ui.bookings

import android.content.Context
import com.app.idfm.R
import app.action.Action
import app.maas.booking.toSummaryModel
import app.placedetail.DetailInfoItem
import app.placedetail.ItemDetailInfo
import app.text.TextValue as StringResource
import app.vehicle.GearboxType as GearBoxType
import app.vehicle.MoneyValue
import com.calberio.model.maas.data.booking.Booking
import com.`is`.android.sharedextensions.isNotEmpty
import app.util.formatWithPattern as toString

internal fun Booking.toDetailItemInfoModel(context: Context): ItemDetailInfo {
    val items = mutableListOf<DetailInfoItem>().apply {
        startLabel?.let { add(DetailInfoItem(title = StringResource(R.string.maas_carsharing_address), value = StringResource(it))) }
        startStationId?.let { add(DetailInfoItem(title = StringResource(R.string.maas_carsharing_station), value = StringResource(it))) }
        endLabel?.let { add(DetailInfoItem(title = StringResource(com.calberio.maas.R.string.maas_booking_end_address_title), value = StringResource(it))) }
        // The start date row is always present, formatted with the full date pattern read from
        // resources; the end date row below uses the same pattern but only when endDate is set.
        add(DetailInfoItem(title = StringResource(com.calberio.maas.R.string.maas_booking_start_date_title), value = StringResource(startDate.toString(context.getString(com.calberio.core.R.string.maas_form_date_full_format)))))
        endDate?.let { add(DetailInfoItem(title = StringResource(com.calberio.maas.R.string.maas_booking_end_date_title), value = StringResource(it.toString(context.getString(com.calberio.core.R.string.maas_form_date_full_format))))) }
        // This row is always added: brand and model are joined with a space, so a vehicle with
        // neither, or no vehicle at all, gives an empty value.
        add(DetailInfoItem(title = StringResource(com.calberio.maas.R.string.maas_booking_vehicle_name_title), value = StringResource(arrayOf(vehicle?.brand, vehicle?.model).filterNotNull().joinToString(" "))))
        vehicle?.category?.let { add(DetailInfoItem(title = StringResource(com.calberio.maas.R.string.maas_booking_vehicle_category_title), value = StringResource(it))) }
        vehicle?.name?.let { add(DetailInfoItem(title = StringResource(com.calberio.maas.R.string.maas_booking_vehicle_id_title), value = StringResource(it))) }
        vehicle?.gearboxType?.let {
            add(
                DetailInfoItem(
                    title = StringResource(com.calberio.maas.R.string.maas_booking_vehicle_gearbox_title),
                    value = StringResource(
                        when (it) {
                            GearBoxType.AUTOMATIC -> context.getString(com.calberio.maas.R.string.maas_booking_vehicle_gearbox_automatic)
                            GearBoxType.MANUAL -> context.getString(com.calberio.maas.R.string.maas_booking_vehicle_gearbox_manuel)
                        }
                    )
                )
            )
        }
        // Type, child seat and utility are collected into one accessory row, joined by newlines
        // and skipped when none apply; for example, type "SUV" with a child seat gives "SUV", a
        // line break, then the child seat text.
        mutableListOf<String?>().apply {
            if (vehicle?.type.isNotEmpty) add(vehicle?.type)
            if (vehicle?.childSeat == true) add(context.getString(com.calberio.maas.R.string.maas_booking_vehicle_child_seat))
            if (vehicle?.utility == true) add(context.getString(com.calberio.maas.R.string.maas_booking_vehicle_utility))
        }.toList()
            .takeUnless { it.isEmpty() }?.let { list -> add(DetailInfoItem(title = StringResource(com.calberio.maas.R.string.maas_booking_accessory_title), value = StringResource(list.joinToString("\n")))) }
        vehicle?.seats?.let { add(DetailInfoItem(title = StringResource(com.calberio.maas.R.string.maas_booking_seats_number), value = StringResource(it.toString()))) }
    }
    return ItemDetailInfo(
        id = id,
        name = when (val price = price) {
            is MoneyValue.MoneyAmount -> price.toSummaryModel().resolve(context).toString()
            is MoneyValue.MoneyZero -> "0€"
            null -> null
        },
        status = status.name,
        detailedDescription = vehicle?.description,
        brand = brand,
        iconUrl = vehicle?.photo,
        path = runCatching { ItemDetailInfo.Path(shapes, from!!, destination!!) }.getOrNull(),
        infoList = items,
        primaryAction = actions.find { it.type == Action.ActionType.PRIMARY },
        secondaryActions = actions.filter { it.type == Action.ActionType.SECONDARY },
        infoAction = actions.find { it.type == Action.ActionType.TERTIARY }
    )
}
