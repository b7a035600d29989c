/*
 * Lets a component supply pager adapter delegates for hub item lists, given a FragmentManager and
 * tag; by default it supplies none.
 */
package app.feed.items2

import androidx.fragment.app.FragmentManager
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate as AlertListDelegate

interface HubPagerProvider {
    fun createPagers(
        fm: FragmentManager,
        tag: String,
    ): Array<AlertListDelegate<List<HubItem>>> = emptyArray()
}
