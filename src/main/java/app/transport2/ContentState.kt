/*
 * Loading and Empty are singletons; only Data carries content items.
 */
package app.transport2

import app.info.ContentItem

sealed class ContentState {
    object Loading : ContentState()
    object Empty : ContentState()
    data class Data(val items: List<ContentItem>) : ContentState()
}
