/*
 * Singleton Fit scale mode; toString returns "Fit" instead of the data object's default
 * "FitScale".
 */
package app.scale

data object FitScale : ScaleMode() {
    override fun toString(): String {
        return "Fit"
    }
}
