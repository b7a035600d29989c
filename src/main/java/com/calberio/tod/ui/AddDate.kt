/*
 * Forwards each picked date to the search fragment's view model, which adds it.
 */
package com.calberio.tod.ui

import com.calberio.tod.ui.search.TodSearchFragment
import java.util.Date

internal class AddDate(private val fragment: TodSearchFragment) : (Date) -> Unit {
    override fun invoke(date: Date) {
        fragment.viewModel.addDate(date)
    }
}
