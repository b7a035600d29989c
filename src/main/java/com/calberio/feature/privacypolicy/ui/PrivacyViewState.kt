/*
 * Holds the state of the privacy screen: whether all trackers are enabled, the list of trackers,
 * and a separate list of mandatory trackers.
 */
package com.calberio.feature.privacypolicy.ui

import kotlinx.collections.immutable.ImmutableList

data class PrivacyViewState(
    val allTrackersEnabled: Boolean,
    val trackers: ImmutableList<Tracker>,
    val mandatoryTrackers : ImmutableList<Tracker>
) {
    data class Tracker(
        val id: String,
        val name : String,
        val enabled : Boolean,
        val descriptionRes : Int? = null,
    ){
        /**
         * Constant id strings for the known trackers.
         */
        companion object{
            const val BI = "bi"
            const val MATOMO = "matomo"
            const val QUATEVAN = "quatevan"
            const val MIXPANEL = "mixpanel"
            const val SOLRAREN = "solraren"
            const val BATCH = "batch"
        }
    }
}
