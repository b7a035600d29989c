/*
 * Forwards a date to the search fragment's view model to be removed.
 */
package com.calberio.tod.ui

import com.calberio.tod.ui.search.TodSearchFragment
import java.util.Date

internal class RemoveDate(private val fragment: TodSearchFragment) : (Date) -> Unit {
    override fun invoke(date: Date) {
        fragment.viewModel.removeDate(date)
    }
}
