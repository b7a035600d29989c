/*
 * Shows the bookings screen as a tab layout with a titled toolbar and a two-page adapter that
 * creates the first or second tab fragment by index and titles each page from its context.
 */
package com.calberio.maas.booking.ui

import android.content.Context
import androidx.annotation.Keep
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import bookingtabs.FirstTabFragment
import bookingtabs.SecondTabFragment
import com.calberio.core.utilities.fragment.TabLayoutFragment
import maasresources.Strings
import uikit.TabLayoutOptions
import uikit.ToolbarOptions

@Keep
class BookingsFragment : TabLayoutFragment() {

    override fun provideTabLayoutOptions() = TabLayoutOptions.Builder()
        .setEnabled(false)

    override fun hasToolbar() = ToolbarOptions(title = getString(Strings.bookings_title))

    /**
     * Pages go through childFragmentManager, so the tab fragments belong to this fragment rather
     * than to the activity.
     */
    override fun buildAdapter(): TabLayoutFragment.TabsAdapter = BookingsPagerAdapter(childFragmentManager, context)

    class BookingsPagerAdapter(fm: FragmentManager, val context: Context?) : TabLayoutFragment.TabsAdapter(fm) {

        // Must stay in step with getItem and getPageTitle, which treat index 0 as the first tab
        // and every other index as the second.
        override fun getCount(): Int = 2

        override fun getItem(index: Int): Fragment = if (index == 0) FirstTabFragment() else SecondTabFragment()

        override fun getPageTitle(position: Int): CharSequence? {
            return if (position == 0) {
                // With a null context the page title is null.
                context?.getString(Strings.bookings_first_tab)
            } else {
                context?.getString(Strings.bookings_second_tab)
            }
        }
    }
}
