/*
 * Names the two kinds of booking list: current and past.
 */
package com.app.idfm.maas.ui.bookings

enum class BookingsType {
    CURRENT, PAST
}
