/*
 * Declares access to layout data: Store-backed layout items and journey options, a suspending
 * help-URL fetch returning Result, and a Flow observing one layout item by key and optional
 * provider.
 */
package app.layouts

import com.calberio.core.utilities.result.Result
import helpurl.HelpUrl
import app.journey.model.JourneyOptionResponse
import app.layout2.LayoutItems
import app.layout2.Rocket
import org.mobilenativefoundation.store.store5.Store
import kotlinx.coroutines.flow.Flow

interface LayoutsDataSource {
    fun getLayoutStore(): Store<Unit, LayoutItems>

    fun getJourneyOptionsStore(): Store<Unit, List<JourneyOptionResponse>>

    suspend fun fetchHelpUrls(): Result<List<HelpUrl>>

    fun observeLayout(key: String, provider: String?): Flow<Rocket.Item?>
}
