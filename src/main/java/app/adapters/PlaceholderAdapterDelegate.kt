/*
 * Supplies a static placeholder row for AlternateProviderB items in the disruption list. The
 * holder inflates the placeholder layout against the parent without attaching it, and binding does
 * nothing because no item data is shown.
 */
package app.adapters

import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.config3.StringIds
import app.providers.AlternateProviderB
import app.providers.DisruptionListItem

class PlaceholderAdapterDelegate(private val layoutInflater: LayoutInflater) : AbsListItemAdapterDelegate<AlternateProviderB, DisruptionListItem, PlaceholderAdapterDelegate.PlaceholderHolder>() {

    override fun isForViewType(
        item: DisruptionListItem,
        items: MutableList<DisruptionListItem>,
        position: Int
    ) = item is AlternateProviderB

    override fun onCreateViewHolder(parent: ViewGroup)= PlaceholderHolder(layoutInflater,parent)

    override fun onBindViewHolder(item: AlternateProviderB, viewHolder: PlaceholderHolder, payloads: MutableList<Any>) {

    }

    /**
     * The view is inflated through a default constructor argument, so callers pass only the
     * inflater and the parent.
     */
    class PlaceholderHolder(inflater: LayoutInflater, parent: ViewGroup, itemView: View = inflater.inflate(StringIds.placeholderLayout, parent, false)) : RecyclerView.ViewHolder(itemView)
}
