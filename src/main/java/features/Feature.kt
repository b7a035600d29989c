package features

import app.feature.modules.AppModule

/**
 * Features that screens check before offering them, each enabled by its resource
 * instant_app_id_feature_<name> (2: on, 1: by its preference, 0: off).
 */
object Feature {
    /** The place search the home's search bar opens. */
    val SEARCH: AppModule = object : AppModule {
        override val name: String = "search"
        override val prefKey: String? = null
        override val moduleClassName: String? = null
    }
}
