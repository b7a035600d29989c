/*
 * Names a themed value; tokens with equal names are equal, whatever T is.
 */
package app.icons2

data class DesignToken<out T>(
    val name: String,
)
