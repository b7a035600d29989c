/*
 * Appends the built tags after the event's existing ones and returns the combined list.
 */
package analytics.event

import app.params.KeyValue

fun MutableTaggedEvent.extendTags(builder: TagBuilder.() -> Unit): List<KeyValue<*>> {
    tags += TagBuilder().apply(builder).build()

    return this.tags
}
