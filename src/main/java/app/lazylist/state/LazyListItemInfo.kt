/*
 * Read-only view of one placed list item: its index, key, offset and span.
 */
package app.lazylist.state

interface LazyListItemInfo {
    val index: Int

    val key: Any

    val offset: Int

    val span: Int
}
