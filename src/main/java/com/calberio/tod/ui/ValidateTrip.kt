/*
 * Asks the search view model to validate the trip, giving it a context, the fragment's navigation
 * controller, the activity's fragment manager and the fragment's lifecycle scope.
 */
package com.calberio.tod.ui

import com.calberio.tod.ui.search.TodSearchFragment
import android.content.Context
import androidx.lifecycle.lifecycleScope

internal class ValidateTrip(private val fragment: TodSearchFragment, private val context: Context) : () -> Unit {
    override fun invoke() {
        val navController = fragment.findNavController()
        // requireActivity throws if the fragment is not attached, and work started in
        // lifecycleScope is cancelled when the fragment's lifecycle is destroyed.
        fragment.viewModel.validate(
            context,
            navController,
            fragment.requireActivity().supportFragmentManager,
            fragment.lifecycleScope
        )
    }
}
