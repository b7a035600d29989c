/*
 * Pager screen for general network traffic: its adapter runs on the child fragment manager with
 * only the all-networks category as a tab, and its toolbar is titled with the general information
 * string.
 */
package com.`is`.android.views.disruptions

import app.dashboard.TabsPagerAdapter
import androidx.annotation.Keep
import androidx.fragment.app.Fragment
import com.calberio.core.utilities.fragment.PagerTabFragment
import app.bottombar.ToolbarConfig
import translations.R

@Keep
class GeneralNetworkTrafficTabFragment : PagerTabFragment() {
    override fun buildAdapter(): PagerTabFragment.TabPagerAdapter {
        return TabsPagerAdapter(
            childFragmentManager,
            listOf(
                DisruptionCategory.AllCategory.instance
            ),
            context
        )
    }

    override fun hasToolbar(): ToolbarConfig? {
        return ToolbarConfig.ToolbarConfigBuilder().withTitle(getString(R.string.Poster_GeneralInformation_Title)).build()
    }

    companion object {

        /**
         * Takes no arguments, and the fragment reads none.
         */
        fun newInstance(): Fragment = GeneralNetworkTrafficTabFragment()
    }
}
