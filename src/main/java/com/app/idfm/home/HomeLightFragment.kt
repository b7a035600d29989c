package com.app.idfm.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentContainerView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.bottombar.NavFragment
import app.line3.Banner
import app.ui.widgets.ObvoVelFragment
import banner.buildBannerDialog
import banner.createBannerDelegate
import com.app.idfm.R
import com.app.idfm.databinding.HomeLightFragmentBinding
import com.calberio.core.util.behaviors.AnchorBottomSheetBehavior
import com.google.android.material.card.MaterialCardView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.shape.ShapeAppearanceModel
import kotlinx.coroutines.flow.Flow
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The light home of the ITINERARY tab (opened by MenuItemRouteMapper.HomeRouteResolver when the
 * beta home-light preference is on): the server's banners above a bottom sheet that holds the home
 * widgets list (ObvoVelFragment), with the FAB and the home button anchored to the sheet.
 */
class HomeLightFragment : NavFragment(), HomeInterface {

    private var _binding: HomeLightFragmentBinding? = null
    val binding: HomeLightFragmentBinding get() = checkNotNull(_binding)

    val viewModel: HomeLightViewModel by viewModel()

    override var homeRecyclerView: RecyclerView? = null

    /** The FAB and the home button, inflated from the layout's stub. */
    var homeButtonsBinding: HomeButtons? = null

    /** The home button's visibility source; null hides the button. */
    var homeButton: HomeButton? = null

    /** Set on resume so the next slide event applies the expanded sheet's radius and colours. */
    var bottomSheetInitFromResume = false

    val recyclerPaddingDefault: Int
        get() = resources.getDimensionPixelSize(R.dimen.home_light_recycler_padding)

    private var bottomSheetCallback: AnchorBottomSheetBehavior.Callback? = null

    class HomeButtons(val fab: FloatingActionButton, val button: Button)

    interface HomeButton {
        val flowVisibility: Flow<Boolean>
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val binding = HomeLightFragmentBinding.inflate(inflater, container, false)
        _binding = binding
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.homeButtonsStub.layoutResource = R.layout.home_light_buttons
        val buttons = binding.homeButtonsStub.inflate()
        homeButtonsBinding = HomeButtons(
            fab = buttons.findViewById(R.id.home_light_fab),
            button = buttons.findViewById(R.id.home_light_button),
        )
        setupFab()
        setupBanners()
        binding.homeBottomSheet.addView(
            FragmentContainerView(requireContext()).apply { id = R.id.home_light_content },
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT),
        )
        if (savedInstanceState == null) {
            childFragmentManager.beginTransaction()
                .replace(R.id.home_light_content, ObvoVelFragment())
                .commit()
        }
        bottomSheetCallback = homeCallback().also { callback ->
            AnchorBottomSheetBehavior.from(binding.homeBottomSheet).addCallback(callback)
        }
    }

    override fun onResume() {
        super.onResume()
        bottomSheetInitFromResume = true
        viewModel.fetchBanners()
    }

    override fun onDestroyView() {
        bottomSheetCallback?.let { callback ->
            AnchorBottomSheetBehavior.from(binding.homeBottomSheet).removeCallback(callback)
        }
        bottomSheetCallback = null
        homeRecyclerView = null
        homeButtonsBinding = null
        _binding = null
        super.onDestroyView()
    }

    private fun setupFab() {
        val fab = homeButtonsBinding?.fab ?: return
        val config = activity?.let { viewModel.getFabAction(it) }
        fab.isVisible = config != null
        config?.icon?.takeIf { it != 0 }?.let(fab::setImageResource)
        fab.setOnClickListener(config?.clickListener)
        homeButtonsBinding?.button?.isVisible = homeButton != null
    }

    private fun setupBanners() {
        val adapter = createBannerDelegate(
            onCardClicked = ::showBanner,
            onCloseClicked = viewModel::onBannerDismissed,
        )
        binding.homeDisruptionNotificationRecycler.layoutManager = LinearLayoutManager(requireContext())
        binding.homeDisruptionNotificationRecycler.adapter = adapter
        homeRecyclerView = binding.homeDisruptionNotificationRecycler
        viewModel.banners.observe(viewLifecycleOwner) { banners ->
            adapter.items = banners
            binding.homeDisruptionNotificationRecycler.isVisible = banners.isNotEmpty()
        }
    }

    private fun showBanner(banner: Banner) {
        buildBannerDialog(requireContext(), banner, viewModel.openBrowser).show()
    }

    /**
     * Keeps a FAB or button just above the bottom sheet's top edge while the sheet moves.
     */
    fun anchorFabToBottomSheet(button: View?, bottomSheet: View) {
        if (button == null || button.height == 0) return
        val margin = resources.getDimensionPixelSize(R.dimen.home_light_fab_margin)
        button.y = (bottomSheet.top - button.height - margin).toFloat()
    }

    /**
     * Rounds the sheet's top corners while it is collapsed; square corners once it is expanded.
     */
    fun setRadius(bottomSheet: MaterialCardView, collapsed: Boolean) {
        val radius = if (collapsed) resources.getDimension(R.dimen.home_light_sheet_radius) else 0f
        bottomSheet.shapeAppearanceModel = ShapeAppearanceModel.builder()
            .setTopLeftCornerSize(radius)
            .setTopRightCornerSize(radius)
            .build()
    }

    /**
     * The status bar background takes the sheet's colour when the sheet is expanded under it and
     * stays transparent otherwise.
     */
    fun setSearchBarBackgroundColor(expanded: Boolean) {
        val color = if (expanded) {
            requireContext().getColor(R.color.home_light_sheet_background)
        } else {
            android.graphics.Color.TRANSPARENT
        }
        binding.statusBarBackground.setBackgroundColor(color)
    }
}
