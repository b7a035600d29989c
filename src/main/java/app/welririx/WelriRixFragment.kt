/*
 * Shows the zone found for one line: a map in a child fragment, and a card for that zone in a
 * bottom sheet over it. onViewCreated sets up the map and the sheet. registerUI asks the view
 * model for the zone and observes three streams: zone data builds the card, loading state shows
 * the progress view, and refresh events fade the content in. Moving the sheet updates the map's
 * padding, and the primary action button is bound after a short delay once a card is built.
 */
package app.welririx

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.action.Action
import app.config3.ViewIds
import app.core.result.NullSafeEventObserver
import coil.Coil as ImageLoaderProvider
import coil.request.ImageRequest as ImageRequestWrapper
import app.resources4.ColorIds
import app.resources4.DrawableIds
import app.resources6.BikeResIds
import app.resources6.StringIds2
import app.tod.zone.TodZoneInfo
import app.transit.ui.bindTransitDetail
import app.ui.FragmentBatch
import app.ui.binding.WelriRixBinding
import app.ui.binding2.ButtonBinding
import app.ui.binding2.TransportCardBinding
import app.util.bundleOf
import app.util.dpToPx
import app.util.fadeIn
import app.util.resolveColor
import app.util.setInvisible
import analytics2.onClickEventFromFragment
import app.context.ActionContext
import analytics2.labelToResId
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.calberio.core.util.BaseBindingFragment
import app.maps.adapter.MapFragment
import detailview.DetailViewBinder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import map.marker.toCardModel
import org.apmem.tools.layouts.FlowLayout
import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.qualifier.named

class WelriRixFragment : BaseBindingFragment<WelriRixBinding, WelriRixViewModel>(
    titleRes = StringIds2.welriRixLabel
) {

    /**
     * Read lazily from the arguments that newInstance sets. The cast throws if the key is missing.
     */
    private val lineId by lazy { requireArguments().getString(ARGUMENT_LINE_ID) as String }

    /**
     * Used as the map padding on the left, top and right, and as the base of the bottom padding.
     * It is separate from the sheet's own peekHeight set in onViewCreated.
     */
    private val peekHeight = dpToPx(24)

    /**
     * Assigned in onViewCreated, so it must not be read before the view exists.
     */
    private lateinit var bottomSheetBehavior: BottomSheetBehavior<MaterialCardView>

    /**
     * Holds the card currently in the bottom sheet, so the next zone replaces it instead of adding
     * a second card.
     */
    private var zoneCardView: View? = null

    private val bottomSheetCallback = object : BottomSheetBehavior.BottomSheetCallback() {
        // Runs on every slide step, so the map padding follows the sheet as it moves.
        override fun onSlide(bottomSheet: View, slideOffset: Float) {
            updateMapPadding(bottomSheet)
        }

        override fun onStateChanged(bottomSheet: View, newState: Int) {
        }
    }

    private fun bindTodZone(todZone: TodZoneInfo) {
        val context = requireContext()
        populateHeader(todZone, context)
        // The sheet has just changed size, so the padding is recomputed from its new top.
        updateMapPadding(binding.bottomSheet)
    }

    private fun bindProgress(visible: Boolean) {
        if (visible) {
            // Invisible rather than gone, so the layout keeps its space. When loading ends, only
            // the progress view is hidden, and the content stays invisible until a refresh event
            // fades it in.
            binding.contentLayout.setInvisible()
        }
        binding.progress.isVisible = visible
    }

    private fun fadeInContent(unit: Unit) {
        binding.contentLayout.fadeIn()
    }

    private fun bindInfoAction(infoAction: Action?, image: ImageView, clickView: View) {
        // With a null action nothing is changed, so the views keep the visibility set by the
        // layout.
        infoAction?.let {
            image.isVisible = true
            with(image) {
                contentDescription = getString(labelToResId(it))
            }
            with(clickView) {
                isEnabled = it.enabled
                isVisible = true
                setOnClickListener { infoAction.onClickEventFromFragment(this@WelriRixFragment, null) }
            }
        }
    }

    private fun bindPrimaryButton(action: Action, button: MaterialButton) {
        with(button) {
            isEnabled = action.enabled
            setText(labelToResId(action))
            if (action.hasIcon()) {
                setIconResource(DrawableIds.actionIcon)
            } else {
                icon = null
            }
            setOnClickListener { action.onClickEventFromFragment(this@WelriRixFragment, null) }
        }
        button.apply {
            val shadowColor = context.resolveColor(ColorIds.buttonShadowColor)
            elevation = dpToPx(10).toFloat()
            outlineAmbientShadowColor = shadowColor
            outlineSpotShadowColor = shadowColor
        }
        // The margins are set after the fade starts, so the button sits above the sheet's current
        // top.
        button.fadeIn(true, 500L)
        updateButtonMargins()
    }

    private fun bindSecondaryActions(
        secondaryActions: List<Action>,
        inflater: LayoutInflater,
        parentLayout: LinearLayout
    ) {
        // 12 dp, given in pixels.
        val margin = dpToPx(12)
        secondaryActions.forEachIndexed { index, action ->
            val buttonBinding = ButtonBinding.inflate(inflater, parentLayout, false)
            (buttonBinding.root as MaterialButton).apply {
                setText(labelToResId(action))
                isAllCaps = false
                isEnabled = action.enabled
                if (action.hasIcon()) {
                    setIconResource(DrawableIds.actionIcon)
                    iconTint = ColorStateList.valueOf(Color.BLACK)
                }
                setOnClickListener { action.onClickEventFromFragment(this@WelriRixFragment, ActionContext.AROUND) }
                val params = FlowLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                // Only the first button has no start margin. For three actions the start margins
                // are 0, 12 dp and 12 dp, and each button has 12 dp above and below.
                params.setMargins(if (index == 0) 0 else margin, margin, 0, margin)
                layoutParams = params
            }.also { parentLayout.addView(it) }
        }
    }

    private fun updateButtonMargins() {
        with(binding) {
            val params = primaryButton.layoutParams as CoordinatorLayout.LayoutParams
            // The distance from the sheet's top to the coordinator's bottom, plus 12 dp. For
            // example, with a height of 2000 px and a sheet top of 1600 px, the result is 400 px +
            // 12 dp. This runs only when a primary button is bound, not while the sheet slides.
            val bottom = coordinator.height - bottomSheet.top + bottomSheet.context.dpToPx(12)
            params.setMargins(dpToPx(72), 0, dpToPx(72), bottom)
            primaryButton.requestLayout()
        }
    }

    /**
     * Fetches the same line again. The clicked view is not used.
     */
    private fun onSelectLine(view: View) {
        viewModel.fetchTodZoneFromLineId(lineId)
    }

    override fun WelriRixViewModel.registerUI() {
        // The fetch is requested before the observers are added. All three observers use
        // viewLifecycleOwner, so they stop when the fragment's view is destroyed.
        fetchTodZoneFromLineId(lineId)
        zoneLive.observe(viewLifecycleOwner, NullSafeEventObserver(::bindTodZone))
        loadingStateLive.observe(viewLifecycleOwner, ::bindProgress)
        refreshEventLive.observe(viewLifecycleOwner, NullSafeEventObserver(::fadeInContent))
    }

    private fun updateMapPadding(bottomSheet: View?) {
        bottomSheet?.let { sheet ->
            val bottomPadding = (peekHeight + (view?.height ?: 0) - sheet.top).let {
                // A negative sum, as when the view is null (height 0), falls back to peekHeight
                // plus the sheet's full height.
                if (it < 0) peekHeight + sheet.height else it
            }
            // Padding is set only once the view model has a map.
            viewModel.getMapOrNull()?.let {
                viewModel.setMapPadding(it, peekHeight, peekHeight, peekHeight, bottomPadding)
            }
        }
    }

    private fun bindPrimaryAction(primaryAction: Action) {
        // The button update goes through viewLifecyclePost instead of touching the button directly
        // on the coroutine that calls this.
        binding.primaryButton.viewLifecyclePost {
            bindPrimaryButton(primaryAction, this)
        }
    }

    override val viewModel: WelriRixViewModel by viewModel()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = WelriRixBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(FragmentBatch(childFragmentManager, false)) {
            val qualifier = named("SupportMapFragmentStringQualifier")
            // The map fragment comes from Koin under this qualifier. The cast throws if it is not
            // a MapFragment. The view model is passed to onMapReady before the batch is committed.
            val mapFragment = addFragment(
                get<Fragment>(qualifier),
                ViewIds.mapContainer
            ) as MapFragment
            mapFragment.onMapReady(viewModel)
            commit()
        }
        binding.selectLineButton.setOnClickListener(::onSelectLine)
        // The sheet can't be hidden, sizes to its content and starts collapsed.
        BottomSheetBehavior.from(binding.bottomSheet).apply {
            isHideable = false
            isFitToContents = true
            // Inside apply, this is the behavior's own peekHeight, not the fragment's field.
            peekHeight = BottomSheetBehavior.PEEK_HEIGHT_AUTO
            state = BottomSheetBehavior.STATE_COLLAPSED
            addBottomSheetCallback(bottomSheetCallback)
            bottomSheetBehavior = this
        }
    }

    private fun populateHeader(todZone: TodZoneInfo, context: Context) {
        val inflater = LayoutInflater.from(context)
        val bottomSheet = binding.bottomSheet
        // A new card is inflated for every zone and swapped in further down.
        val cardBinding = TransportCardBinding.inflate(inflater).toCardModel()

        cardBinding.bindTransitDetail(todZone.toPresentation(), context)

        // An operator's logo is loaded by URL with a placeholder. Without an operator, the
        // presentation's default image, icon and color are used.
        if (todZone.operator != null) {
            val icon = cardBinding.icon
            val logoUrl = todZone.operator.logoUrl
            val imageLoader = ImageLoaderProvider.imageLoader(icon.context)
            val request = ImageRequestWrapper.Builder(icon.context).data(logoUrl).target(icon)
            request.placeholder(BikeResIds.operatorLogoPlaceholder)
            imageLoader.enqueue(request.build())
        } else {
            with(todZone.toPresentation()) {
                cardBinding.icon.loadIconDefault(
                    imageUrl = imageUrl,
                    iconRes = iconRes,
                    color = inflater.context.getColor(colorRes)
                )
            }
        }

        with(cardBinding) {
            // Only the inner layout takes clicks, not the card itself.
            cardView.isClickable = false
            constraintLayout.isClickable = true
            bindInfoAction(todZone.infoAction, moreInfoButton, moreInfoClickZone)
            val secondaryActions = todZone.secondaryActions
            bindSecondaryActions(secondaryActions, inflater, secondaryButtonsLayout)
            DetailViewBinder.addItems(
                todZone.toPresentation().dalveZo,
                flowLayoutBlocks,
                layoutInflater
            )
            // Removes the previous card first, so the sheet holds at most one zone card.
            zoneCardView?.let(bottomSheet::removeView)
            bottomSheet.addView(cardBinding.root)
            zoneCardView = cardBinding.root
        }

        lifecycleScope.launch(Dispatchers.IO) {
            // Runs in the fragment's lifecycleScope, so the delayed bind is cancelled with the
            // fragment. After 300 ms the primary action, if there is one, is bound.
            delay(300)
            todZone.primaryAction?.let(::bindPrimaryAction)
        }
    }

    companion object {
        private const val ARGUMENT_LINE_ID = "WelriRixFragment.intent.line.id"

        /**
         * The only shown way to create the fragment with the line id that lineId reads.
         */
        fun newInstance(id: String) = WelriRixFragment().apply {
            arguments = bundleOf(
                ARGUMENT_LINE_ID to id
            )
        }
    }
}
