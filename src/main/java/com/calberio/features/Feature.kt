package com.calberio.features

import androidx.fragment.app.Fragment
import app.feature.modules.AppModule

object Feature {
    /**
     * A feature of the app as its module describes it: its name, the preference that turns it on
     * and the Koin module class loaded when it is on. It is the feature registry's AppModule under
     * the names these modules use.
     */
    interface FeatureInfo : AppModule {
        override val name: String
        val preferenceName: String?
        val koinModule: String?

        override val prefKey: String?
            get() = preferenceName

        override val moduleClassName: String?
            get() = koinModule
    }
}

/**
 * The fragment class of a feature screen, named by its fully qualified class name.
 *
 * @throws ClassNotFoundException if the feature's screen is not in the app
 */
@Suppress("UNCHECKED_CAST")
fun getRawFragmentWithName(name: String): Class<Fragment> = Class.forName(name) as Class<Fragment>
