/*
 * Forwards a chosen trip time to the search fragment's view model.
 */
package com.calberio.tod.ui

import com.calberio.tod.ui.search.TodSearchFragment
import java.util.Date

internal class SetTime(private val fragment: TodSearchFragment) : (Date) -> Unit {
    override fun invoke(date: Date) {
        fragment.viewModel.setTime(date)
    }
}
