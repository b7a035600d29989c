package com.calberio.sdktagmanager.trackbuilder

import com.calberio.sdktagmanager.SDKTagDelegate
import com.calberio.sdktagmanager.tags.ISTag

/**
 * One collector's part of a tracked event: its event name and its tags. The block given to
 * batch { }, solraren { } or matomo { } runs on it.
 */
class ChannelTrackBuilder internal constructor(
    var event: String,
    tags: List<ISTag<*>>,
    private val type: String? = null,
) {
    var tags: List<ISTag<*>> = tags

    @JvmName("replaceTags")
    fun setTags(tags: List<ISTag<*>>) {
        this.tags = tags
    }

    internal fun executeTracking(adapter: SDKTagDelegate) {
        adapter.track(event, type, tags)
    }
}
