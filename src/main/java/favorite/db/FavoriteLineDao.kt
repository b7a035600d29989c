package favorite.db

/**
 * The DAO of the iv database's favourite line table; Room's generated FavoriteLineDao_Impl holds its
 * insert and update bindings.
 */
interface FavoriteLineDao
