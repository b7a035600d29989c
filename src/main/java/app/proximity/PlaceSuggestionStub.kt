/*
 * Implements PlaceSuggestionSource with a lookup that ignores the activity and every address
 * field.
 */
package app.proximity

import com.calberio.core.utilities.result.Result
import core.option.Option
import placesuggestion.PlaceSuggestionSource
import com.calberio.core.util.ThemedActivity as SystemBarActivity

/**
 * Place suggestion source that never finds a place.
 */
class PlaceSuggestionStub: PlaceSuggestionSource {
    /**
     * Success with None means callers see "no match" rather than an error.
     */
    override suspend fun findPlace(
        activity: SystemBarActivity,
        label: String,
        address: String,
        city: String,
        postCode: String
    ): Result<Option<String>> = Result.Success(Option.None)
}
