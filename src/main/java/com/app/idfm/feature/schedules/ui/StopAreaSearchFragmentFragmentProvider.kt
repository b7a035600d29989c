/*
 * Hands back the wrapped fragment, used as a view model store owner producer.
 */
package com.app.idfm.feature.schedules.ui

import androidx.fragment.app.Fragment

internal class StopAreaSearchFragmentFragmentProvider(
    private val fragment: Fragment
) : Function0<Fragment> {

    override fun invoke(): Fragment = fragment
}
