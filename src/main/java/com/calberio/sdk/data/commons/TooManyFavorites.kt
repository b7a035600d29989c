package com.calberio.sdk.data.commons

/** The user already holds as many favourites as allowed; callers go by its type alone. */
class TooManyFavorites : Exception()
