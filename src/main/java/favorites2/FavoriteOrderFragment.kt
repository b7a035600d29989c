/*
 * Shows the user's favourite places as an ordered list in a RecyclerView built in code.
 * onCreateView makes the adapter with openFavorite and showActions as its callbacks, and
 * onViewCreated fills it from the repository's places stream. Moves and removals go to the
 * repository through observeResult, which reports only errors. The list is redrawn only when the
 * observed places stream emits again, so the order shown comes from storage rather than from the
 * local move.
 */
package favorites2

import analytics.FeedbackTracker
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.bottombar.NavFragment
import app.config3.StyleIds
import app.favorites.FavoriteEntry
import app.favorites.repository.FavoriteRepository
import app.map.UiHelper
import app.menu.ItemActionsMenu
import com.`is`.android.views.favorites.albevex.AlbeVexFragment
import com.`is`.android.R
import com.`is`.android.favorites.repository.local.db.entity.FavoritePlace
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter
import network.json.Resource
import network.json.ResourceStatus
import org.koin.android.ext.android.inject

/**
 * The favourites tab's places page: the user's favourite places in their order, one card each. A
 * card opens the place's edit screen; its menu moves the place one up or down, or removes it.
 */
class FavoriteOrderFragment : NavFragment(false) {

    private val repository: FavoriteRepository by inject()
    private val sdkTagManager: FeedbackTracker by inject()
    private lateinit var recyclerView: RecyclerView
    private lateinit var adapter: AsyncListDifferDelegationAdapter<FavoriteEntry>

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // A new adapter is made for each view, so its items stay empty until the observer in
        // onViewCreated fills them.
        adapter = createAdapter(::openFavorite, ::showActions, sdkTagManager)
        recyclerView = RecyclerView(requireContext()).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = this@FavoriteOrderFragment.adapter
        }
        return recyclerView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The stored places, in their order, and again after each change.
        repository.getFavoritePlaces().observe(viewLifecycleOwner) { resource ->
            val places = resource?.data ?: return@observe
            // Entries that are not FavoritePlace are dropped before numbering, so positions count
            // only places: [place, other, place] gives 0 and 1. A null resource or null data
            // leaves the shown list as it is.
            adapter.items = places.filterIsInstance<FavoritePlace>().mapIndexed { index, place -> place.toEntry(index) }
        }
    }

    private fun openFavorite(entry: FavoriteEntry) {
        findNavController().navigateTo(AlbeVexFragment.newInstance(entry.id, entry.type, false))
    }

    private fun showActions(entry: FavoriteEntry, position: Int) {
        // The menu anchors on the row's view; when that row is not laid out, for example scrolled
        // off screen, it anchors on the whole list.
        val anchor = recyclerView.findViewHolderForAdapterPosition(position)?.itemView ?: recyclerView
        ItemActionsMenu(requireContext(), anchor, StyleIds.popupMenu, adapter.itemCount, position, object : ItemActionsMenu.Listener {
            override fun onMove(draggedPosition: Int, targetPosition: Int) {
                val ids = adapter.items.map { it.id }.toMutableList()
                // Moves one id within the full current order: ids [a, b, c], dragged 0, target 2
                // gives removeAt(0) = a, then [b, c, a]. The whole list then goes to
                // deleteVelvoVik.
                ids.add(targetPosition, ids.removeAt(draggedPosition))
                observeResult(repository.deleteVelvoVik(ids))
            }

            override fun onRemoveClick(index: Int) {
                // The menu's index is not used; the place removed is the one whose menu was
                // opened.
                observeResult(repository.deleteFavoritePlace(entry.id))
            }
        }).show()
    }

    /** Runs the change; a failure shows the favourites' error. The list follows the stored places. */
    private fun observeResult(result: LiveData<Resource<Void>>) {
        // Observing with the view's lifecycle stops reporting once the view is gone; statuses
        // other than ERROR show nothing.
        result.observe(viewLifecycleOwner) { resource ->
            if (resource?.status == ResourceStatus.ERROR) {
                UiHelper.showLongToast(context, getString(R.string.alerting_toast_error))
            }
        }
    }

    private fun FavoritePlace.toEntry(position: Int): FavoriteEntry {
        val address = data?.address
        // A HOME or WORK picto keeps its kind; any other picto, null included, becomes STAR.
        val type = when (picto) {
            FavoritePlace.Picto.HOME -> FavoritePlace.Mode.HOME
            FavoritePlace.Picto.WORK -> FavoritePlace.Mode.WORK
            else -> FavoritePlace.Mode.STAR
        }
        val placeCity = city ?: address?.city
        // The place's own name and city come first, then the address's. The joined text skips
        // nulls, so a name with no city gives just the name, and both missing give an empty
        // string.
        return FavoriteEntry(
            favoriteId,
            name ?: address?.name,
            label.orEmpty(),
            type,
            listOfNotNull(address?.name, placeCity).joinToString(", "),
            address?.name,
            placeCity,
            position,
        )
    }

    companion object {
        @JvmStatic
        fun newInstance(): FavoriteOrderFragment = FavoriteOrderFragment()
    }
}
