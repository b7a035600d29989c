/*
 * Shows a bottom-sheet list of around-me items from AroundMeBottomSheetViewModel and reloads it
 * whenever the parent's HomeMapViewModel emits a map camera position. Item updates refill the
 * adapter, toggle a content group and, in START mode, draw the last stop's shape on the map, while
 * progress events animate a progress bar. Category selection, from a tap or from
 * selectAndScrollCategoryItem, goes to both view models, and a scroll listener asks HomeViewModel
 * to collapse or expand the sheet. The adapter is built in onCreate but attached only between
 * onViewCreated and onDestroyView, and binding must be inflated in onCreateView before either of
 * those runs.
 */
package map.marker

import android.animation.Animator
import android.animation.ValueAnimator
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.widget.ProgressBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import app.aroundme.adapter.AdapterDelegates
import app.bottombar.NavFragment
import app.core.result.observeEvent
import app.feed.items.MapItem2
import app.layout2.Categories
import app.res.IdRes
import app.ui.binding4.ListFragmentBinding
import app.util.fadeIn
import app.util.parseColorOrDefault
import app.util.setInvisible
import category.CategoryItem
import com.calberio.core.util.VerticalScrollDisableLinearLayoutManager
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter as AlertAdapterDelegate
import com.calberio.pribevio.ui.home.AroundMeRecyclerHost
import com.calberio.pribevio.ui.home.HomeMapViewModel
import com.calberio.pribevio.ui.home.HomeViewModel
import kotlin.math.sign
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class AroundMeBottomSheetFragment : NavFragment() {

    private val viewModel: AroundMeBottomSheetViewModel by viewModel()
    /**
     * Resolved lazily from the parent fragment so this fragment shares the parent's instances;
     * requireParentFragment throws if this fragment is not nested when the property is first read.
     */
    private val homeViewModel: HomeViewModel by lazy {
        requireParentFragment().getViewModel<HomeViewModel>()
    }
    private val mapViewModel: HomeMapViewModel by lazy {
        requireParentFragment().getViewModel<HomeMapViewModel>()
    }

    private lateinit var adapter: AlertAdapterDelegate<MapItem2>
    /**
     * Null until onViewCreated assigns it, so outside readers must handle null.
     */
    var layoutManager: VerticalScrollDisableLinearLayoutManager? = null
        private set
    private lateinit var binding: ListFragmentBinding
    private var itemsLoaded = false

    init {
        navigationEventsEnabled = false
    }

    /**
     * Observer for [AroundMeBottomSheetViewModel].
     */
    private fun observeViewModel(viewModel: AroundMeBottomSheetViewModel) {
        // Non-MapItem2 entries are dropped before the adapter sees them, and observing with
        // viewLifecycleOwner stops delivery when the view is destroyed.
        viewModel.itemsLiveData.observe(viewLifecycleOwner) { onItemsChanged(it.filterIsInstance<MapItem2>()) }
        viewModel.progressLiveData.observeEvent(viewLifecycleOwner) {
            animateProgress(it)
        }
    }

    /**
     * Observer for [HomeMapViewModel].
     */
    private fun registerUI(mapViewModel: HomeMapViewModel) {
        with(mapViewModel) {
            // Every camera position event starts a new around-me load for that position.
            mapCameraPositionLiveData.observeEvent(viewLifecycleOwner) { viewModel.loadAroundMe(it) }
        }
    }

    private fun onItemsChanged(newItems: List<MapItem2>) {
        itemsLoaded = true
        adapter.setItems(newItems)

        // The content group shows only for an empty or single-item list, for example 0 or 1 items,
        // and hides from 2 items on.
        binding.contentGroup.isVisible = newItems.size <= 1

        // Only the last stop is drawn, and only in START mode; an unparsable color string falls
        // back to black.
        viewModel.stops.lastOrNull()?.let { lastLine ->
            if (homeViewModel.currentMode == HomeViewModel.HomeMode.START) {
                mapViewModel.drawAreaOnMap(
                    shape = lastLine.shape,
                    color = lastLine.color.parseColorOrDefault(Color.BLACK)
                )
            }
        }
    }

    /**
     * Each event fades the bar in; a value of 0 is set directly, and any other value animates from
     * the current value to the target over 500 ms.
     */
    private fun animateProgress(progress: Int) = with(binding.progress) {
        fadeIn(true, 150L)
        when (progress) {
            0 -> this.progress = 0
            else -> ValueAnimator.ofInt(this.progress, progress).apply {
                addUpdateListener { updateProgressBar(this@with, this) }
                addListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(p0: Animator?) {}
                    override fun onAnimationCancel(p0: Animator?) {}
                    override fun onAnimationRepeat(p0: Animator?) {}
                    override fun onAnimationEnd(p0: Animator?) {
                        // The captured target decides hiding, so an animation from 40 to 100 hides
                        // the bar when it ends, while one to 60 leaves it visible.
                        if (progress == 100) setInvisible(true, 150L)
                    }
                })
                interpolator = DecelerateInterpolator()
                duration = 500
                start()
            }
        }
    }

    /**
     * Set progress bar value
     */
    private fun updateProgressBar(progressBar: ProgressBar, valueAnimator: ValueAnimator) {
        // The cast holds because the animator was created with ValueAnimator.ofInt.
        progressBar.progress = valueAnimator.animatedValue as Int
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Created in onCreate so the same adapter is reattached when the view is recreated; follow
        // clicks do nothing and category taps go through selectCategory.
        adapter = AdapterDelegates.createMainAdapter(
            selectItem = { selectCategory(it) },
            onFollowClick = { _ -> },
            sharedPool = RecyclerView.RecycledViewPool()
        )
    }

    fun selectAndScrollCategoryItem(category: Categories.Category) {
        lifecycleScope.launch {
            var itemsAvailable = viewModel.itemsLiveData.value?.isNotEmpty() == true
            // Polls every 200 ms for at most 5000 ms, about 25 checks; on timeout it still calls
            // the immediate version, which returns early if there are still no items.
            withTimeoutOrNull(5000L) { // Max 5 second timeout
                while (!itemsAvailable) {
                    val items = viewModel.itemsLiveData.value
                    itemsAvailable = items?.isNotEmpty() == true
                    delay(200L)
                }
            }
            selectAndScrollCategoryItemImmediate(category)
        }
    }

    private fun selectAndScrollCategoryItemImmediate(category: Categories.Category) {
        val items = viewModel.itemsLiveData.value ?: return
        val categoryIndex = items.indexOfFirst { it is CategoryItem }

        if (categoryIndex < 0) return
        // The category row must currently be laid out; if its view holder is not found, nothing is
        // selected or scrolled.
        val categoryViewHolder = binding.list.findViewHolderForAdapterPosition(categoryIndex)
        val recyclerView = categoryViewHolder?.itemView?.findViewById<RecyclerView>(IdRes.categoryRecyclerView) ?: return
        val categoryItem = viewModel.itemsLiveData.value?.firstOrNull { it is CategoryItem } as? CategoryItem ?: return
        // indexOfFirst gives -1 when the category is absent; selection still happens below, but
        // the scroll is skipped by the check in the coroutine.
        val targetIndex = categoryItem.items?.indexOfFirst { it.category == category } ?: return
        selectCategory(category)
        lifecycleScope.launch(Dispatchers.Main) {
            // The 600 ms wait comes before scrolling, and the view check afterwards skips the
            // scroll if the fragment's view was destroyed meanwhile.
            delay(600)
            if (view != null && targetIndex >= 0) {
                recyclerView.smoothScrollToPosition(targetIndex)
            }
        }
    }

    private fun selectCategory(category: Categories.Category?) {
        viewModel.selectCategory(category)
        // The same category, or null, is applied both to the list state and to the map filter so
        // the two stay in step.
        mapViewModel.filterMapFromCategoryChange(category)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        layoutManager = VerticalScrollDisableLinearLayoutManager(view.context)
        binding.list.layoutManager = layoutManager

        val parent = parentFragment
        if (parent is AroundMeRecyclerHost) {
            // Hands the list to the parent when it implements AroundMeRecyclerHost.
            parent.setAroundMeRecyclerView(binding.list)
        }

        binding.list.adapter = adapter
        // Collapses the home sheet after scrolling down past a threshold and expands it again when scrolling back up.
        binding.list.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // Downward dy accumulates while the total is at most 200, and the first downward
            // callback after it exceeds 200 collapses; for example dy 150 then 100 gives 250, so
            // the next one collapses. Upward dy accumulates down to -40, and the next upward
            // callback past that expands. A dy of 0 is handled by the downward branch.
            private val scrollUpDampening = -40
            private val scrollDownDampening = 200

            private var scrollUpRatio = 0
            private var scrollDownRatio = 0

            private var isCollapsed = false

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                if (dy.sign == -1) {
                    if (scrollUpRatio >= scrollUpDampening) {
                        scrollUpRatio += dy
                    } else if (scrollUpRatio < scrollUpDampening && isCollapsed) {
                        isCollapsed = false
                        homeViewModel.setCollapsed(false)
                    }
                    scrollDownRatio = 0
                } else {
                    if (scrollDownRatio <= scrollDownDampening) {
                        scrollDownRatio += dy
                        scrollUpRatio = 0
                    } else if (scrollDownRatio > scrollDownDampening && !isCollapsed) {
                        isCollapsed = true
                        homeViewModel.setCollapsed(true)
                    }
                }
            }
        })
        (binding.list.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        // Observers start after the adapter is attached, so the first delivered items land in a
        // bound list.
        registerUI(mapViewModel)
        observeViewModel(viewModel)
    }

    override fun onDestroyView() {
        // Detaching the adapter stops the fragment-held adapter from keeping a reference to the
        // destroyed RecyclerView.
        binding.list.adapter = null
        super.onDestroyView()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): ConstraintLayout {
        // attachToParent is false because the fragment framework adds the returned root to the
        // container itself.
        binding = ListFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }
}
