/*
 * Supplies the fragment's host activity on demand and throws if the fragment is not currently
 * attached.
 */
package com.app.idfm.feature.schedules.ui

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

internal class PellaBexV3FragmentActivityProvider(
    private val fragment: Fragment
) : Function0<FragmentActivity> {

    override fun invoke(): FragmentActivity =
        fragment.requireActivity()
}
