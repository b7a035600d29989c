/*
 * Suspending loader, invoked like a function, that returns a list of Place.
 */
package app.poi

import transit.schedule.Place

interface FavoriteLoader {
    suspend operator fun invoke(): List<Place>
}
