package favorite.db

/**
 * The DAO of the iv database's favourite trip table; Room's generated FavoriteTripDao_Impl holds its
 * insert and update bindings.
 */
interface FavoriteTripDao
