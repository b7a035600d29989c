package favorite.db

/**
 * The DAO of the iv database's favourite stop table; Room's generated FavoriteStopDao_Impl holds its
 * insert and update bindings.
 */
interface FavoriteStopDao
