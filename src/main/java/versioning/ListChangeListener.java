/*
 * Base callback for list updates; onItemsChanged does nothing unless a subclass overrides it.
 */
package versioning;

import java.util.List;

public abstract class ListChangeListener {
    public void onItemsChanged(List<String> items) {
    }
}
