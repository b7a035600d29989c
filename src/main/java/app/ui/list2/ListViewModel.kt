/*
 * Holds the state of a bottom sheet list: its title, its menu items and a one-shot event used to
 * signal clearing.
 */
package app.ui.list2

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.core.result.Event2

class ListViewModel : ViewModel() {

    /**
     * Wrapping Unit in Event2 lets observers treat each clear as a separate occurrence.
     */
    private val _events = MutableLiveData<Event2<Unit>>()
    val events: LiveData<Event2<Unit>> get() = _events

    private val _items = MutableLiveData<List<BottomSheetMenuItem>>()
    val items: LiveData<List<BottomSheetMenuItem>> get() = _items

    private val _title = MutableLiveData<String>()
    val title: LiveData<String> get() = _title

    /**
     * Tracks whether items were submitted since the last clear.
     */
    var hasItems: Boolean = false

    /**
     * Only emits the event and resets the flag; the last submitted items remain in items.
     */
    fun clearItems() {
        _events.value = Event2(Unit)
        hasItems = false
    }

    fun submitItems(items: List<BottomSheetMenuItem>) {
        _items.value = items
        hasItems = true
    }

    fun setTitle(title: String?) {
        _title.value = title
    }
}
