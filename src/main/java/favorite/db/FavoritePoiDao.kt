package favorite.db

/**
 * The DAO of the iv database's favourite point of interest table; Room's generated FavoritePoiDao_Impl holds its
 * insert and update bindings.
 */
interface FavoritePoiDao
