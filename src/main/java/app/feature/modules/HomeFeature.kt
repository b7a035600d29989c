package app.feature.modules

import java.lang.ref.WeakReference

/**
 * The home screen's features. [Light.ENABLED] is the light home's configuration panel (resource
 * instant_app_id_feature_home_light). [current] is the home panel on screen, if its screen has
 * shown one; the widgets' add buttons dismiss it.
 */
object HomeFeature {

    object Light {
        val ENABLED: AppModule = object : AppModule {
            override val name: String = "home_light"
            override val prefKey: String? = null
            override val moduleClassName: String? = null
        }
    }

    /** A home panel that can be closed. */
    fun interface Panel {
        fun dismiss()
    }

    private var shown: WeakReference<Panel>? = null

    fun show(panel: Panel) {
        shown = WeakReference(panel)
    }

    fun current(): Panel? = shown?.get()
}
