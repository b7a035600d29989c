/*
 * Loads help items through the use case and exposes them to the screen as LiveData, alongside a
 * loading flag and a close event. fetchHelpUrls runs the request in viewModelScope through
 * buildMultipleResult, passing _loading as its loading state. On success the list is published to
 * helpUrls. On any error a close event is emitted instead.
 */
package contact.help

import analytics.FeedbackTracker
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.core.LinkOpener
import app.core.result.Event2
import app.help.HelpItem
import coroutine.multiresult.buildMultipleResult
import nfc.ugapdomain.usecases.GetHelpUrlsUseCase

class HelpUrlsViewModel constructor(private val getHelpUrls: GetHelpUrlsUseCase,
                                    val tagManager: FeedbackTracker,
                                    val openBrowser: LinkOpener) : ViewModel() {

    private val _loading = MutableLiveData<Boolean>()
    val loading: LiveData<Boolean> = _loading

    private val _closeEvent = MutableLiveData<Event2<Unit>>()
    val closeEvent: LiveData<Event2<Unit>>
        get() = _closeEvent

    private val _helpUrls = MutableLiveData<List<HelpItem>>()
    val helpUrls: LiveData<List<HelpItem>>
        get() = _helpUrls

    /**
     * Each call starts a new request, and its result overwrites whatever helpUrls last held.
     */
    fun fetchHelpUrls() {
        viewModelScope.buildMultipleResult(loadingState = _loading) {
            setRequestBlock {
                getHelpUrls.invoke()
            }
            setSuccessBlock {
                _helpUrls.value = it
            }
            // On failure helpUrls is left untouched, so observers keep their previous list while
            // the screen is told to close.
            setErrorHandler {
                _closeEvent.value = Event2(Unit)
            }
        }
    }
}
