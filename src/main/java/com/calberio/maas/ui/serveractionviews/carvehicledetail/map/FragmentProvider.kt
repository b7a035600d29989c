package com.calberio.maas.ui.serveractionviews.carvehicledetail.map

import androidx.fragment.app.Fragment

/**
 * Initializer that returns the captured fragment itself.
 */
class FragmentProvider(private val fragment: Fragment) : () -> Fragment {
    /**
     * Returns the same captured instance on every call and creates nothing.
     */
    override fun invoke(): Fragment = fragment
}
