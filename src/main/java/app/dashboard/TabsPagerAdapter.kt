/*
 * Backs a pager of disruption tabs. The page count and titles come from tabs, while every page is
 * a new board-type DisruptionsBoardsFragment.
 */
package app.dashboard

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.di.favorites.DisruptionsBoardsFragment
import app.di.favorites.DisruptionsType
import app.util.getStringResource
import com.calberio.core.utilities.fragment.PagerTabFragment
import com.`is`.android.views.disruptions.DisruptionCategory

class TabsPagerAdapter constructor(
    fm: FragmentManager, private val tabs: List<DisruptionCategory>,
    private val context: Context?
) : PagerTabFragment.TabPagerAdapter(fm) {
    /**
     * Holds the latest fragment made per position; another getItem call for that position
     * overwrites it.
     */
    private val fragmentsByPosition: MutableMap<Int, Fragment> = HashMap()
    override fun getCount(): Int {
        return tabs.size
    }

    /**
     * Returns an empty string when context is null, position is outside tabs, or the lookup yields
     * null.
     */
    override fun getPageTitle(position: Int): CharSequence {
        if (context != null) {
            val category = tabs.getOrNull(position)
            val title = getStringResource(context, category?.titleRes)
            if (title != null) return title
        }
        return ""
    }

    override fun getItem(position: Int): Fragment {
        val fragment: Fragment = DisruptionsBoardsFragment.newInstance(DisruptionsType.BOARD)
        fragmentsByPosition[position] = fragment
        return fragment
    }

    /**
     * Always 1, whatever tabs holds.
     */
    override val selectedIndex: Int?
        get() = 1

}
