package app.icons2

import app.graphics2.o1_2

/**
 * Equality is by name only, so these strings must not collide with other o1_2 token names.
 */
object FavoriteTokens {
    val favoriteHomeToken: DesignToken<o1_2> = DesignToken("favorite-home")
    val favoriteWorkToken: DesignToken<o1_2> = DesignToken("favorite-work")
    val favoriteGenericToken: DesignToken<o1_2> = DesignToken("favorite-generic")
}
