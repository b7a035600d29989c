package app.monitoring;

import java.util.List;

import app.favorites.FavoriteLine2;

import n10.d_2;
import n10.f_2;

public class MonitoringItemList extends f_2<List<FavoriteLine2<?>>> {

    public MonitoringItemList(d_2<List<FavoriteLine2<?>>> delegate, List<FavoriteLine2<?>> data) {
        super(delegate);
        this.H(data);
    }

    public FavoriteLine2 getItem(int position) {
        // Returns null, not an exception, when there is no data or the position is out of range.
        if (this.f != null &&
                position >= 0 && position < ((List<FavoriteLine2<?>>) this.f).size()) {
            return ((List<FavoriteLine2<?>>) this.f).get(position);
        }
        return null;
    }

    public boolean removeItem(FavoriteLine2 item) {
        // item must be non-null. Only the first entry with the same id is removed; false is
        // returned when the list is empty or nothing matches.
        if (this.f != null && !((List<FavoriteLine2<?>>) this.f).isEmpty()) {
            for (int i = 0; i < ((List<FavoriteLine2<?>>) this.f).size(); i++) {
                if (((List<FavoriteLine2<?>>) this.f).get(i).getId().equals(item.getId())) {
                    ((List<FavoriteLine2<?>>) this.f).remove(i);
                    s(i);
                    return true;
                }
            }
        }
        return false;
    }
}
