/*
 * Builds a lines request from the caller's filters plus a school-lines flag read from preferences,
 * and loads it on the computation dispatcher. loadLines chooses the repository store and whether
 * to bypass its cache, and getAllLines maps each loaded item to an app.line2.Line.
 */
package app.domain.lines

import android.content.SharedPreferences
import app.core.result.CoroutinesDispatcherProvider
import app.line.remote.LinesRepository
import app.line.remote.LinesRequest
import app.line2.Line
import app.line3.TransportMode
import app.util.toInt
import com.calberio.core.utilities.result.Result
import kotlinx.coroutines.withContext
import org.mobilenativefoundation.store.store5.impl.extensions.fresh
import org.mobilenativefoundation.store.store5.impl.extensions.get

class GetAllLinesUseCase(
    private val repository: LinesRepository,
    private val prefs: SharedPreferences,
    private val defaultScholarValue: Boolean,
    private val dispatcher: CoroutinesDispatcherProvider
) {

    suspend fun getAllLines(
        modes: List<TransportMode> = emptyList(),
        refresh: Boolean = false,
        context: String = "PT_SCHEDULES_LINES_V1",
        search: String? = null,
        useNoCacheVersion: Boolean = false
    ): Result<List<Line>> = withContext(dispatcher.computation) {
        // When the key is absent, the stored boolean falls back to defaultScholarValue; it is then
        // converted to an Int for the request.
        val scholar = prefs.getBoolean("pref_school_lines_general", defaultScholarValue).toInt()

        val request = LinesRequest(
            modes = modes,
            scholar = scholar,
            context = context,
            search = search
        )

        val result = loadLines(request, refresh, useNoCacheVersion)
        // An error is passed back unchanged instead of being mapped.
        if (result is Result.Error) {
            return@withContext result
        }
        Result.Success((result as Result.Success).data.map(::Line))
    }

    private suspend fun loadLines(
        request: LinesRequest,
        refresh: Boolean,
        useNoCacheVersion: Boolean
    ): Result<List<app.line3.Line?>?> = when {
        // refresh wins over useNoCacheVersion. fresh skips cached data, while useNoCacheVersion
        // only switches to the modes store and still reads through get.
        refresh -> repository.linesObservableWithRequest()
            .fresh(request)
        useNoCacheVersion -> repository.modesObservableWithRequest()
            .get(request)
        else -> repository.linesObservableWithRequest()
            .get(request)
    }

}
