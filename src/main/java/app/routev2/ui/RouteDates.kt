package app.routev2.ui

import app.extra.JourneyRequest
import com.calberio.feature.interop.route.RouteSelectedDate
import com.calberio.feature.interop.route.RouteSelectedDate.RouteSelectedDateType
import java.util.Date
import java.util.concurrent.TimeUnit

/** The search date a request's date and time stand for; "now" is taken when this is called. */
fun JourneyRequest.DateTime.toRouteDate(): RouteSelectedDate =
    when (this) {
        is JourneyRequest.DateTime.Departure -> RouteSelectedDate(date, RouteSelectedDateType.DEPARTURE)
        is JourneyRequest.DateTime.Arrival -> RouteSelectedDate(date, RouteSelectedDateType.ARRIVAL)
        else -> RouteSelectedDate(Date(), RouteSelectedDateType.NOW)
    }

/** The request's date and time for a search date; for NOW the date is dropped. */
fun RouteSelectedDate.toTimeRequest(): JourneyRequest.DateTime =
    when (type) {
        RouteSelectedDateType.NOW -> JourneyRequest.DateTime.Now
        RouteSelectedDateType.ARRIVAL -> JourneyRequest.DateTime.Arrival(date)
        RouteSelectedDateType.DEPARTURE -> JourneyRequest.DateTime.Departure(date)
    }

/**
 * The search date moved by [minutes], keeping its type; "now" becomes a departure that many minutes
 * from the current time.
 */
fun RouteSelectedDate.plusMinutes(minutes: Int): RouteSelectedDate =
    when (type) {
        RouteSelectedDateType.NOW ->
            RouteSelectedDate(Date(System.currentTimeMillis() + TimeUnit.MINUTES.toMillis(minutes.toLong())), RouteSelectedDateType.DEPARTURE)
        else -> RouteSelectedDate(Date(date.time + TimeUnit.MINUTES.toMillis(minutes.toLong())), type)
    }
