/*
 * Forwards a date change, old value first and new value second, to the search fragment's view
 * model.
 */
package com.calberio.tod.ui

import com.calberio.tod.ui.search.TodSearchFragment
import java.util.Date

internal class EditDate(private val fragment: TodSearchFragment) : (Date, Date) -> Unit {
    override fun invoke(old: Date, new: Date) {
        fragment.viewModel.editDate(old, new)
    }
}
