package com.app.idfm.maas.ui.bookings

import android.content.Context
import com.app.idfm.R
import com.calberio.maas.getPriceText
import com.calberio.model.core.data.action.Action
import com.calberio.model.core.data.serveractionsviews.DetailInfoItem
import com.calberio.model.core.data.serveractionsviews.ItemDetailInfo
import com.calberio.model.core.data.type.StringResource
import com.calberio.model.maas.data.GearBoxType
import com.calberio.model.maas.data.Price
import com.calberio.model.maas.data.booking.Booking
import com.`is`.android.sharedextensions.isNotEmpty
import app.util.formatWithPattern as toString

internal fun Booking.toDetailItemInfoModel(context: Context): ItemDetailInfo {
    // Rows are appended in a fixed order. Optional fields are skipped when null rather than shown
    // empty.
    val items = mutableListOf<DetailInfoItem>().apply {
        startAddress?.let { add(DetailInfoItem(title = StringResource(R.string.maas_carsharing_address), text = StringResource(it))) }
        startStationName?.let { add(DetailInfoItem(title = StringResource(R.string.maas_carsharing_station), text = StringResource(it))) }
        endAddress?.let { add(DetailInfoItem(title = StringResource(com.calberio.maas.R.string.maas_booking_end_address_title), text = StringResource(it))) }
        // The start date is always shown, formatted with the shared full-date pattern.
        add(DetailInfoItem(title = StringResource(com.calberio.maas.R.string.maas_booking_start_date_title), text = StringResource(startDate.toString(context.getString(com.calberio.core.R.string.maas_form_date_full_format)))))
        endDate?.let { add(DetailInfoItem(title = StringResource(com.calberio.maas.R.string.maas_booking_end_date_title), text = StringResource(it.toString(context.getString(com.calberio.core.R.string.maas_form_date_full_format))))) }
        // This row is always added: brand "A" and model "B" give "A B", and with no vehicle the
        // text is empty.
        add(DetailInfoItem(title = StringResource(com.calberio.maas.R.string.maas_booking_vehicle_name_title), text = StringResource(arrayOf(vehicle?.brand, vehicle?.model).filterNotNull().joinToString(" "))))
        vehicle?.category?.let { add(DetailInfoItem(title = StringResource(com.calberio.maas.R.string.maas_booking_vehicle_category_title), text = StringResource(it))) }
        vehicle?.name?.let { add(DetailInfoItem(title = StringResource(com.calberio.maas.R.string.maas_booking_vehicle_id_title), text = StringResource(it))) }
        vehicle?.gearboxType?.let {
            add(
                DetailInfoItem(
                    title = StringResource(com.calberio.maas.R.string.maas_booking_vehicle_gearbox_title),
                    text = StringResource(
                        when (it) {
                            // This when is used as an expression, so it must cover every
                            // GearBoxType value.
                            GearBoxType.AUTOMATIC -> context.getString(com.calberio.maas.R.string.maas_booking_vehicle_gearbox_automatic)
                            GearBoxType.MANUAL -> context.getString(com.calberio.maas.R.string.maas_booking_vehicle_gearbox_manuel)
                        }
                    )
                )
            )
        }
        // Holds the non-empty type plus one label per true flag. The row is added only if
        // something remains, one entry per line.
        mutableListOf<String?>().apply {
            if (vehicle?.type.isNotEmpty) add(vehicle?.type)
            if (vehicle?.childSeat == true) add(context.getString(com.calberio.maas.R.string.maas_booking_vehicle_child_seat))
            if (vehicle?.utility == true) add(context.getString(com.calberio.maas.R.string.maas_booking_vehicle_utility))
        }.toList()
            .takeUnless { it.isEmpty() }?.let { list -> add(DetailInfoItem(title = StringResource(com.calberio.maas.R.string.maas_booking_accessory_title), text = StringResource(list.joinToString("\n")))) }
        vehicle?.seats?.let { add(DetailInfoItem(title = StringResource(com.calberio.maas.R.string.maas_booking_seats_number), text = StringResource(it.toString()))) }
    }
    return ItemDetailInfo(
        id = id,
        label = when (val price = price) {
            is Price.Amount -> price.getPriceText()?.getString(context)?.toString()
            is Price.Free -> "0€"
            null -> null
        },
        status = status.name,
        description = vehicle?.description,
        brand = brand,
        photo = vehicle?.photo,
        carPosition = vehicle?.position,
        path = runCatching { ItemDetailInfo.Path(shapes, startPosition!!, endPosition!!) }.getOrNull(),
        infos = items,
        primaryAction = typeActions.find { it.type == Action.Type.PRIMARY },
        secondaryActions = typeActions.filter { it.type == Action.Type.SECONDARY },
        deleteAction = typeActions.find { it.type == Action.Type.TERTIARY }
    )
}
