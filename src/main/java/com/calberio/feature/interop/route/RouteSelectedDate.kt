package com.calberio.feature.interop.route

import java.util.Date

/** The date a route search is made for and how it is read: now, leaving at [date] or arriving by it. */
data class RouteSelectedDate(
    val date: Date,
    val type: RouteSelectedDateType,
) {
    enum class RouteSelectedDateType { NOW, DEPARTURE, ARRIVAL }
}

/** The type named by [RouteSelectedDate.RouteSelectedDateType.name] (as the date dialog returns it), or null. */
fun String.toRouteSelectedDateType(): RouteSelectedDate.RouteSelectedDateType? =
    RouteSelectedDate.RouteSelectedDateType.entries.firstOrNull { it.name == this }
