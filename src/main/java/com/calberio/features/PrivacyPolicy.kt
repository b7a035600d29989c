/*
 * Describes the privacy-policy feature through Feature.FeatureInfo values and gives two factories
 * that build its fragments from class-name strings. Because of this, the feature's UI classes are
 * never imported here.
 */
package com.calberio.features

import androidx.fragment.app.Fragment

object PrivacyPolicy : Feature.FeatureInfo {
    override val name: String = "privacypolicy"

    const val PREFERENCE_NAME = "pref_privacypolicy"
    override val preferenceName: String = PREFERENCE_NAME

    const val KOIN_MODULE = "com.calberio.feature.privacypolicy.koin.PrivacyPolicyModule"
    override val koinModule: String = KOIN_MODULE

    const val TRACKER_HOME_FRAGMENT = "com.calberio.feature.privacypolicy.ui.PrivacyHomeFragment"
    object TrackerHomeFragment {
        fun newInstance(): Fragment {
            // The created instance is cast to Fragment, and that cast throws ClassCastException if
            // the named class is not a Fragment.
            return getRawFragmentWithName(TRACKER_HOME_FRAGMENT)
                .newInstance() as Fragment
        }
    }


    const val PRIVACY_CHECK_FRAGMENT = "com.calberio.feature.privacypolicy.ui.PrivacyCheckFragment"
    object PrivacyCheckFragment {
        /**
         * These are only key strings, and nothing in this object reads or writes them.
         */
        const val CGVU_ACCEPTED = "com.calberio.feature.privacypolicy.cgvu_accepted"
        const val INITIAL_TRACKERS_ASKED = "com.calberio.feature.privacypolicy.initialTrackersAsked"

        fun newInstance(): Fragment {
            return getRawFragmentWithName(PRIVACY_CHECK_FRAGMENT)
                .newInstance() as Fragment
        }
    }
}
