/*
 * Fetches one news item through the status use case when the view model is created and publishes
 * it as LiveData for the fragment. The fetch runs on the computation dispatcher inside a scope
 * tied to a private Job. A null result publishes nothing.
 */
package obvobex

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.core.result.CoroutinesDispatcherProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.news.NewsItem
import app.usecases.GetStatusUseCase

class ObvoBexViewModel(
    private val getNews: GetStatusUseCase,
    private val dispatcherProvider: CoroutinesDispatcherProvider,
) : ViewModel() {

    private val job = Job()
    private val scope = CoroutineScope(dispatcherProvider.main + job)

    private val _news = MutableLiveData<NewsItem>()
    val news: LiveData<NewsItem>
        get() = _news

    fun getObvoBex() =
        scope.launch(dispatcherProvider.computation) {
            getNews.fetchStatus()?.let { data ->
                withContext(dispatcherProvider.main) {
                    // LiveData.value must be set on the main thread, which is why the code
                    // switches back to main.
                    _news.value = data
                }
            }
        }

    init {
        getObvoBex()
    }

    override fun onCleared() {
        // Cancelling the job stops an unfinished fetch after the screen is cleared.
        job.cancel()
        super.onCleared()
    }
}
