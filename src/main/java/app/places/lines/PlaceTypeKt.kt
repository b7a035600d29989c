/*
 * Only the exact name BNA gives BNA; anything else, null included, gives PLACES.
 */
package app.places.lines

internal fun String?.toPlaceType(): SearchMode = if (this == SearchMode.BNA.name) SearchMode.BNA else SearchMode.PLACES
