package com.calberio.sdktagmanager

import com.calberio.sdktagmanager.events.QuatevanEvents
import com.calberio.sdktagmanager.tags.ISTag
import com.calberio.sdktagmanager.trackbuilder.BatchUserPropertiesBuilder
import com.calberio.sdktagmanager.trackbuilder.ChannelTrackBuilder
import com.calberio.sdktagmanager.trackbuilder.MixpanelUserPropertiesBuilder

/**
 * Sends tagged events and user properties to the collectors the caller names in its block:
 *
 *     sdkTagManager.track(Events.HOME_CLICK_NEWS.value) {
 *         tags = listOf(BaseTag("link", url))
 *         batch { }
 *         solraren(SolrarenEvents.X.value) { }
 *     }
 *
 * A collector's block may rename the event and change its tags. A collector that is not
 * registered ([delegates] has no entry for it) is skipped.
 */
class SDKTagManager(
    private val delegates: Map<String, SDKTagDelegate>,
) {

    fun track(eventAction: String? = null, block: TrackScope.() -> Unit) {
        val scope = TrackScope(eventAction.orEmpty())
        scope.block()
        scope.calls.forEach { (channel, builder) ->
            val delegate = delegates[channel] ?: return@forEach
            if (builder.event.isEmpty()) return@forEach
            builder.executeTracking(delegate)
        }
    }

    /**
     * Merges [properties] into the user properties of the collectors named in [block]. With
     * [caching] false the collectors' properties are cleared first. Null values are left out.
     */
    fun updateUserProperties(
        properties: Map<String, Any?>,
        caching: Boolean = true,
        block: UserPropertiesScope.() -> Unit,
    ) {
        val scope = UserPropertiesScope().apply(block)
        val values = properties.nonNullValues()
        scope.channels.forEach { channel ->
            val delegate = delegates[channel] ?: return@forEach
            when (channel) {
                MIXPANEL -> MixpanelUserPropertiesBuilder(values, !caching).updateUserProperties(delegate)
                else -> BatchUserPropertiesBuilder(values, !caching).updateUserProperties(delegate)
            }
        }
    }

    /** Replaces the user properties of the collectors named in [block] with [properties]. */
    fun replaceUserProperties(properties: Map<String, Any?>, block: UserPropertiesScope.() -> Unit) {
        val scope = UserPropertiesScope().apply(block)
        val values = properties.nonNullValues()
        scope.channels.forEach { channel ->
            val delegate = delegates[channel] ?: return@forEach
            when (channel) {
                MIXPANEL -> MixpanelUserPropertiesBuilder(values, false).replaceProperties(delegate)
                else -> BatchUserPropertiesBuilder(values, false).replaceProperties(delegate)
            }
        }
    }

    fun optIn() = delegates.values.forEach { it.optIn() }

    fun optOut() = delegates.values.forEach { it.optOut() }

    private fun Map<String, Any?>.nonNullValues(): Map<String, Any> =
        entries.mapNotNull { (key, value) -> value?.let { key to it } }.toMap()

    /** The receiver of a track block: the event's tags and the collectors it goes to. */
    class TrackScope internal constructor(private val eventAction: String) {

        var tags: List<ISTag<*>> = emptyList()

        internal val calls = mutableListOf<Pair<String, ChannelTrackBuilder>>()

        @JvmName("replaceTags")
        fun setTags(tags: List<ISTag<*>>) {
            this.tags = tags
        }

        fun batch(eventName: String? = null, block: ChannelTrackBuilder.() -> Unit = {}) =
            add(BATCH, eventName, block)

        fun solraren(eventName: String? = null, block: ChannelTrackBuilder.() -> Unit = {}) =
            add(SOLRAREN, eventName, block)

        fun matomo(eventName: String? = null, block: ChannelTrackBuilder.() -> Unit = {}) =
            add(MATOMO, eventName, block)

        /** Asks the survey collector for the survey of [event]. */
        fun quatevan(event: QuatevanEvents) = add(QUATEVAN, event.name) {}

        private fun add(channel: String, eventName: String?, block: ChannelTrackBuilder.() -> Unit) {
            // The collector gets the tags as they stand when its block runs.
            val builder = ChannelTrackBuilder(eventName ?: eventAction, tags).apply(block)
            calls += channel to builder
        }
    }

    /** The receiver of a user-properties block: the collectors the properties go to. */
    class UserPropertiesScope internal constructor() {
        internal val channels = LinkedHashSet<String>()

        fun batch() {
            channels += BATCH
        }

        fun mixpanel() {
            channels += MIXPANEL
        }
    }

    companion object {
        /** Koin names of the collectors, as their modules register them. */
        const val BATCH = "BatchDelegate"
        const val SOLRAREN = "SolrarenDelegate"
        const val MATOMO = "MatomoDelegate"
        const val MIXPANEL = "MixpanelDelegate"
        const val QUATEVAN = "QuatevanDelegate"
    }
}
