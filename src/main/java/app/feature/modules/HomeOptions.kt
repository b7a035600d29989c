package app.feature.modules

/**
 * The options the home screen is opened with. [Filter.Category] values go under
 * "arg_home_fragment_proximity_category_filter": the home's map then shows only that proximity
 * category of the layout, named by its constant.
 */
object HomeOptions {
    object Filter {
        enum class Category(val value: String) {
            POINTOFSALE("POINTOFSALE"),
            BIKEPARK_AND_SECUREBIKEPARK("BIKEPARK_AND_SECUREBIKEPARK"),
        }
    }
}
