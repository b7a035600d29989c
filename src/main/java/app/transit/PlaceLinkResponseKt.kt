/*
 * Maps a raw place link to its domain form.
 */
package app.transit

import transit.schedule.DepartureResponse

fun PlaceLinkResponse.toPlaceLinkDomain(): DepartureResponse.LinkDomain? {
    // A null url or type, or a type that fromValue rejects, gives null.
    return runCatching {
        DepartureResponse.LinkDomain(
            link = url!!,
            type = DepartureResponse.LinkDomain.LinkType.fromValue(type!!)!!,
        )
    }.getOrNull()
}
