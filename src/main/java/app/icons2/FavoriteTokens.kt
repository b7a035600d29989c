package app.icons2

import androidx.compose.ui.graphics.Color

/**
 * Equality is by name only, so these strings must not collide with other Color token names.
 */
object FavoriteTokens {
    val favoriteHomeToken: DesignToken<Color> = DesignToken("favorite-home")
    val favoriteWorkToken: DesignToken<Color> = DesignToken("favorite-work")
    val favoriteGenericToken: DesignToken<Color> = DesignToken("favorite-generic")
}
