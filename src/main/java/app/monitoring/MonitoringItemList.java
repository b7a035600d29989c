package app.monitoring;

import java.util.List;

import app.favorites.FavoriteLine2;

import com.hannesdorfmann.adapterdelegates4.AdapterDelegatesManager;
import com.hannesdorfmann.adapterdelegates4.ListDelegationAdapter;

public class MonitoringItemList extends ListDelegationAdapter<List<FavoriteLine2<?>>> {

    public MonitoringItemList(AdapterDelegatesManager<List<FavoriteLine2<?>>> delegate, List<FavoriteLine2<?>> data) {
        super(delegate);
        this.setItems(data);
    }

    public FavoriteLine2 getItem(int position) {
        // Returns null, not an exception, when there is no data or the position is out of range.
        if (this.items != null &&
                position >= 0 && position < ((List<FavoriteLine2<?>>) this.items).size()) {
            return ((List<FavoriteLine2<?>>) this.items).get(position);
        }
        return null;
    }

    public boolean removeItem(FavoriteLine2 item) {
        // item must be non-null. Only the first entry with the same id is removed; false is
        // returned when the list is empty or nothing matches.
        if (this.items != null && !((List<FavoriteLine2<?>>) this.items).isEmpty()) {
            for (int i = 0; i < ((List<FavoriteLine2<?>>) this.items).size(); i++) {
                if (((List<FavoriteLine2<?>>) this.items).get(i).getId().equals(item.getId())) {
                    ((List<FavoriteLine2<?>>) this.items).remove(i);
                    notifyItemRemoved(i);
                    return true;
                }
            }
        }
        return false;
    }
}
