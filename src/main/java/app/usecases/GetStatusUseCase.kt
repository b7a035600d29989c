/*
 * Returns the repository's first valid news item as the status, or null when there is none.
 */
package app.usecases

import app.obvobex.ObvoBexRepository
import app.news.NewsItem

class GetStatusUseCase(
    private val repository: ObvoBexRepository
) {
    suspend fun fetchStatus(): NewsItem? {
        return repository.firstValidNews()
    }
}
