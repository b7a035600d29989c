package com.calberio.sdktagmanager.trackbuilder

import com.calberio.sdktagmanager.tags.BaseTag
import com.calberio.sdktagmanager.tags.ISTag

/**
 * Adds each pair as a tag of this collector's event and returns the event's tags, so both
 * `extras("a" to b)` and `setTags(extras("a" to b))` leave the pairs on the event.
 */
fun ChannelTrackBuilder.extras(vararg pairs: Pair<String, Any?>): List<ISTag<*>> {
    setTags(tags + pairs.map { (key, value) -> BaseTag(key, value) })
    return tags
}
