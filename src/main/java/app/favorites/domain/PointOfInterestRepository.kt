package app.favorites.domain

/**
 * The points of interest saved as favourites.
 */
interface PointOfInterestRepository
