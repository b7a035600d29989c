package map.options

/**
 * The around-me map's information layers (the modes of the options' INFO layers, by name). A
 * layer drawn around the user's position needs the location permission.
 */
enum class AroundMeCategory(val requiresLocation: Boolean) {
    WALKRADIUS(true),
}
