package favorite.db

/**
 * The DAO of the iv database's favourite place table; Room's generated FavoritePlaceDao_Impl holds its
 * insert and update bindings.
 */
interface FavoritePlaceDao
