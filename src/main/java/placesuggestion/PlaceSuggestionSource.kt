package placesuggestion

import com.calberio.core.utilities.result.Result
import com.calberio.core.util.ThemedActivity
import core.option.Option

/** Suggests a name for a place from its label and address (a dialog, a lookup), or none. */
interface PlaceSuggestionSource {
    suspend fun findPlace(
        activity: ThemedActivity,
        label: String,
        address: String,
        city: String,
        postCode: String,
    ): Result<Option<String>>
}
