/*
 * Drives a WebView through a shared flow of navigation events and exposes back and forward
 * availability as Compose state. handleNavigationEvents collects the flow on the main dispatcher
 * for one view and never returns normally, so its coroutine must be cancelled to stop it.
 * setCanGoBack and setCanGoForward write snapshot state, and composables that read canGoBack are
 * recomposed when it changes.
 */
package web

import android.webkit.WebView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableSharedFlow
import androidx.compose.runtime.mutableStateOf

/**
 * [WebView]を操作するためのナビゲーター。
 *
 * [handleNavigationEvents]で[NavigationEvent]を処理します。
 */
class WebViewNavigator(private val coroutineScope: CoroutineScope) {

    /**
     * Replay of 1 keeps the latest event, so a collector that starts later still receives it, and
     * a second collector would apply that last event again.
     */
    private val navigationEvents = MutableSharedFlow<NavigationEvent>(1)
    /**
     * Backing state for canGoBack; false until setCanGoBack writes a value.
     */
    private val canGoBackState = mutableStateOf(false)
    /**
     * Starts false and is written only by setCanGoForward.
     */
    private val canGoForward = mutableStateOf(false)
    /** 戻る操作が可能な場合は [true]。 */
    val canGoBack: Boolean get() = canGoBackState.value

    /** [view]に対してナビゲーションイベントを処理します。 */
    internal suspend fun handleNavigationEvents(view: WebView): Nothing = withContext(Dispatchers.Main) {
        // Collecting a SharedFlow never completes, hence the Nothing return type; Main is used
        // because WebView methods must be called on the UI thread.
        navigationEvents.collect(NavigationEventCollector(view))
    }

    /**
     * 前の操作が可能かどうかを設定します。
     * (既存の値と新しい値が同じ場合は、再コンポジットは呼び出されません。)
     */
    internal fun setCanGoBack(canGoBack: Boolean) {
        canGoBackState.value = canGoBack
    }

    /**
     * 進む操作が可能かどうかを設定します。
     * (既存の値と新しい値が同じ場合は、再コンポジットは呼び出されません。)
     */
    internal fun setCanGoForward(canGoForward: Boolean) {
        this.canGoForward.value = canGoForward
    }

    /**
     * Each case maps to one WebView call in NavigationEventCollector: load a URL with headers,
     * post a body, or load data with a base URL.
     */
    internal sealed interface NavigationEvent {
        class NavigationLoadUrl : NavigationEvent {
            val url: String
                get() = throw NullPointerException()
            val headers: Map<String, String>
                get() = throw NullPointerException()
        }

        class NavigationPostUrl : NavigationEvent {
            val url: String
                get() = throw NullPointerException()
            val postData: ByteArray
                get() = throw NullPointerException()
        }

        /**
         * These fields supply the five arguments that NavigationEventCollector passes to
         * WebView.loadDataWithBaseURL.
         */
        class NavigationLoadData : NavigationEvent {
            val data: String
                get() = throw NullPointerException()
            val baseUrl: String
                get() = throw NullPointerException()
            val encoding: String
                get() = throw NullPointerException()
            val mimeType: String
                get() = throw NullPointerException()
            val historyUrl: String
                get() = throw NullPointerException()
        }
    }
}
