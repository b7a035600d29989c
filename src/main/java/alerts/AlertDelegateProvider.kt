package alerts

import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import items.NetworkItem

/**
 * Gives the list row of a network's items (di15 binds it as delegates.ItemDelegate); a tap on a
 * row reports its item to onItemClicked.
 */
interface AlertDelegateProvider {
    fun createDelegate(onItemClicked: (NetworkItem) -> Unit): AdapterDelegate<List<NetworkItem>>
}
