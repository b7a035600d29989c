package com.calberio.sdk.data.commons

/** The user already holds as many bike-station favourites as allowed; callers go by its type alone. */
class TooManyBikeStationFavorites : Exception()
