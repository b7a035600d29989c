/*
 * Keeps three composable lambdas as shared single instances: a padded search title, a
 * validate-button label, and a sample render of VirtualTodResultsSheet. The sample offers bookable
 * timesheets instead of quotes, so its state carries availableTimesheets and the last callback
 * takes two arguments.
 */
package com.calberio.tod.ui.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.calberio.model.core.data.place.Poi
import com.calberio.model.core.data.tod.TodBookableTimesheetItem
import com.calberio.tod.R
import com.calberio.tod.data.TodState
import com.calberio.tod.ui.components.results.TodResultTitle

import java.util.Date

internal object ComposableSingletonsVirtualTodResultsSheetKt {
    @JvmField
    val lambda_1: @Composable () -> Unit = {
        TodResultTitle(
            title = stringResource(id = R.string.tod_quote_list_search_title),
            modifier = Modifier.padding(start = 24.dp, top = 24.dp, end = 24.dp, bottom = 16.dp)
        )
    }

    /**
     * The RowScope receiver fits row-based content slots, such as a Material Button's content
     * lambda.
     */
    @JvmField
    val lambda_2: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(id = R.string.tod_quote_validate))
    }

    /**
     * One day entry holds two time items, ids 1 and 2. Their start and end are both read from
     * Date() at composition, so each slot has zero length.
     */
    @JvmField
    val lambda_3: @Composable () -> Unit = {
        val from = Poi(id = "poi_from", name = "From", latitude = 1.1, longitude = 1.2)
        val to = Poi(id = "poi_to", name = "To", latitude = 2.1, longitude = 2.2)
        val timesheets = listOf(
            TodBookableTimesheetItem(
                day = Date(),
                items = listOf(
                    TodBookableTimesheetItem.TimeItem(id = 1, startTime = Date(), endTime = Date()),
                    TodBookableTimesheetItem.TimeItem(id = 2, startTime = Date(), endTime = Date()),
                )
            )
        )
        VirtualTodResultsSheet(
            state = TodState.TodBook(
                from = from,
                to = to,
                isLoading = false,
                selectedNumber = 2,
                availableTimesheets = timesheets
            ),
            {},
            {},
            { _, _ -> }
        )
    }
}
