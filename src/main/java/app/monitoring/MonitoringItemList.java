/*
 * Holds the favourite lines shown by a delegate-managed RecyclerView and notifies the adapter of
 * each removal or move so row animations match the list. All three methods work directly on the
 * adapter's items list, which the constructor installs.
 */
package app.monitoring;

import java.util.List;

import com.is.android.favorites.repository.local.domain.IFavoriteLine;

import com.hannesdorfmann.adapterdelegates4.AdapterDelegatesManager;
import com.hannesdorfmann.adapterdelegates4.ListDelegationAdapter;

public class MonitoringItemList extends ListDelegationAdapter<List<IFavoriteLine<?>>> {

    public MonitoringItemList(AdapterDelegatesManager<List<IFavoriteLine<?>>> delegate, List<IFavoriteLine<?>> data) {
        super(delegate);
        this.setItems(data);
    }

    /**
     * Returns null instead of throwing for a null list or an out-of-range position.
     */
    public IFavoriteLine getItem(int position) {
        if (this.items != null &&
                position >= 0 && position < this.items.size()) {
            return this.items.get(position);
        }
        return null;
    }

    /**
     * Matches by id with equals, removes only the first match and notifies that position; returns
     * false for a null or empty list or when nothing matches.
     */
    public boolean removeItem(IFavoriteLine item) {
        if (this.items != null && !this.items.isEmpty()) {
            for (int i = 0; i < this.items.size(); i++) {
                if (this.items.get(i).getId().equals(item.getId())) {
                    this.items.remove(i);
                    notifyItemRemoved(i);
                    return true;
                }
            }
        }
        return false;
    }

    public void moveItem(int fromPosition, int toPosition) {
        // Puts the row back where it was, e.g. when the server refused a new order.
        List<IFavoriteLine<?>> list = this.items;
        // Removal shifts later items before the insert, so moving 0 to 2 in [A, B, C] gives [B, C,
        // A]. Both positions must be in range or the list throws.
        list.add(toPosition, list.remove(fromPosition));
        notifyItemMoved(fromPosition, toPosition);
    }
}
