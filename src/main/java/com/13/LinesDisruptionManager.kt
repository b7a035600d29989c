/*
 * Loads sorted disruptions for a single line from the core service and caches successful results
 * by line id. The highest-priority alert for a line is read from that cache. Separately, the class
 * keeps a list of disruption groups, stamping each disruption with its group's line.
 * getMostImportantDisruption returns null until a fetch for that line has succeeded.
 */
package com.`13`

import app.disruption2.Alert
import app.disruption2.DisruptionIcons.priority
import android.content.Context
import com.calberio.core.utilities.result.Result
import com.calberio.core.utilities.result.getOrNull
import com.calberio.sdk.data.commons.NoDataException
import app.config3.LocationHolder
import app.config3.NetworkConfig
import app.core.result.toErrorResult
import lines.LineDisruptions
import logging.Logger2

class LinesDisruptionManager(private val context: Context) {

    private var gardaNia: MutableList<LineDisruptionGroup>? = mutableListOf()
    private val disruptionsByLineId = HashMap<String, LineDisruptions>()

    /**
     * A successful response with a body becomes Success, and an empty body becomes an Error with
     * code 204. Any other response goes through toErrorResult. Only Success updates the cache, so
     * a failed refetch keeps the earlier data, while onResult receives null.
     */
    suspend fun fetchSpecificLineSortedDisruptions(lineId: String, onResult: (LineDisruptions?) -> Unit) {
        val service = LocationHolder.getInstance().coreService
        val result = service.getLineSortedLinesDisruptions(NetworkConfig.getNetwork(context), lineId).let { response ->
                    when (response.isSuccessful) {
                        true -> response.body()?.let { Result.Success(data = it) } ?: Result.Error(
                            exception = NoDataException(),
                            code = 204
                        )
                        else -> response.toErrorResult()
                    }

                }
        if (result is Result.Success){
            disruptionsByLineId[lineId] = result.data
        }

        onResult(result.getOrNull())
    }

    fun getMostImportantDisruption(lineId: String): Alert? {
        var mostImportantDisruption: Alert? = null
        disruptionsByLineId[lineId]?.let {
            val allDisruptions = it.getAllDisruptions()
            for (disruption in allDisruptions) {
                // The strict comparison keeps the first alert among equal priorities; for
                // priorities 2, 3, 3 the first alert with 3 wins.
                if (mostImportantDisruption == null|| priority(mostImportantDisruption) < priority(disruption)) {
                    mostImportantDisruption = disruption
                }
            }
        }

        return mostImportantDisruption
    }

    /**
     * A null list is reported and leaves the stored groups untouched. Otherwise the stored list is
     * emptied or created, and then refilled with the given groups.
     */
    fun setLinesDisruptions(lineDisruptionGroups: List<LineDisruptionGroup>?) {
        if (lineDisruptionGroups == null) {
            Logger2.logger.report(Exception("setLinesDisruptions : lines null!"))
            return
        }
        if (this.gardaNia != null) {
            this.gardaNia!!.clear()
        } else {
            this.gardaNia = ArrayList()
        }
        for (lineGroup in lineDisruptionGroups) {
            for (disruption in lineGroup.disruptions) {
                // This mutates the caller's disruption objects, setting each one's firstLine to
                // its group's line.
                disruption.firstLine = lineGroup.line
            }
        }
        this.gardaNia!!.addAll(lineDisruptionGroups)
    }
}
