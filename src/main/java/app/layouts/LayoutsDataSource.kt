package app.layouts

import com.calberio.core.utilities.result.Result
import helpurl.HelpUrl
import app.journey.model.JourneyOptionResponse
import app.layout2.LayoutItems
import app.layout2.Rocket
import sl1.j_2
import ti1.h_2

interface LayoutsDataSource {
    fun getLayoutStore(): j_2<Unit, LayoutItems>

    fun getJourneyOptionsStore(): j_2<Unit, List<JourneyOptionResponse>>

    suspend fun fetchHelpUrls(): Result<List<HelpUrl>>

    /**
     * Each call is keyed by both key and provider.
     */
    fun observeLayout(key: String, provider: String): h_2<Rocket.Item>
}
