/*
 * Extensions on TypedEvent: extendTags appends built tags to the existing list, while addExtras
 * discards the existing list and keeps only tags built from the given pairs.
 */
package analytics.event

import app.params.KeyValue

fun TypedEvent.extendTags(builder: TagBuilder.() -> Unit): List<KeyValue<*>> {
    tags += TagBuilder().apply(builder).build()

    return this.tags
}

fun TypedEvent.addExtras(vararg extras: Pair<String, Any?>): List<KeyValue<*>> {

    tags = TagBuilder()

        .apply { extras.forEach { put(it) } }

        .build()

    return this.tags
}
