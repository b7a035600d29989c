/*
 * Converts a model booking into the list row type, copying fields one to one and renaming profile
 * to maasProProfileId.
 */
@file:JvmName("BookingItemKt")

package com.app.idfm.maas.ui.bookings

import com.calberio.core.data.transport.getModeName
import com.calberio.model.core.data.transport.Modes
import com.calberio.model.maas.data.booking.Booking

/**
 * The !! throws a NullPointerException when getModeName returns null for the booking's mode, so
 * every mode shown here needs a mapped name.
 */
internal fun Booking.toBookingItem(): BookingItem.Booking =
    BookingItem.Booking(
        id = id,
        brand = brand,
        status = status,
        startDate = startDate,
        endDate = endDate,
        maasProProfileId = profile,
        modeNameRes = getModeName(Modes.fromEnumNullable(mode))!!
    )
