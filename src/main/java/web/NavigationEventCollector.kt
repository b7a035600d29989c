/*
 * Applies navigation events from a flow to one WebView. As a FlowCollector, each emitted event
 * goes to handleEvent, which calls the matching WebView load method with the event's fields.
 */
package web

import android.webkit.WebView
import kotlinx.coroutines.flow.FlowCollector
import web.WebViewNavigator.NavigationEvent

internal class NavigationEventCollector(private val view: WebView) : FlowCollector<NavigationEvent> {
    /**
     * Runs once per emitted value, in emission order, so events reach the view in the order they
     * were sent.
     */
    override suspend fun emit(value: NavigationEvent) {
        handleEvent(value)
    }

    /** [event]を処理します。 */
    suspend fun handleEvent(event: NavigationEvent) {
        // The when is exhaustive over the sealed event type, so a new event subtype needs a branch
        // here.
        when (event) {
            is NavigationEvent.NavigationLoadData ->
                view.loadDataWithBaseURL(
                    event.baseUrl,
                    event.data,
                    event.mimeType,
                    event.encoding,
                    event.historyUrl,
                )
            is NavigationEvent.NavigationLoadUrl ->
                view.loadUrl(event.url, event.headers)
            is NavigationEvent.NavigationPostUrl ->
                view.postUrl(event.url, event.postData)
        }
    }
}
