/*
 * Shows the details of one journey in a bottom sheet. registerUI observes the view model's journey
 * and loading streams and tracks the screen view. Each journey emission goes to bindJourney, which
 * fills the trip list, date title, tax-discount text and icon, price and status labels. The
 * sheet's minimum height comes from the "numberOfItems" argument, which newInstance stores and
 * FragmentArgumentDelegate reads lazily on first use in onCreateView, so arguments must be set
 * before the view is created.
 */
package encours

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import kotlin.properties.PropertyDelegateProvider as LazyDelegateProvider
import coil.request.ImageRequest as ImageRequestWrapper
import coil.Coil.imageLoader
import app.journey.JourneyListItem
import app.resources3.DrawableIds
import app.resources3.ResourceIds2
import app.ui.binding5.ScreenDetailBinding
import app.util.bundleOf
import app.util.dpToPx
import app.util.formatWithPattern
import app.util.ui.PriceFormatter
import analytics.EventTracker
import com.calberio.core.util.BaseBindingFragment
import nl.tracking.TicketingPageName as AnalyticsScreen
import travel.history.CompletedMode
import travel.history.JourneyTaxReason
import travel.history.TravelRecord
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter as AlertAdapterDelegate
import bottomsheet.BottomSheetContent as BottomSheetHost
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.util.Date
import kotlin.reflect.KProperty
import kotlin.reflect.typeOf

class EncoursFragment :
    BaseBindingFragment<ScreenDetailBinding, JourneyDetailViewModel>(),
    BottomSheetHost {

    /**
     * Read lazily from the fragment arguments; the first access in onCreateView throws if the
     * arguments or this key are missing.
     */
    private val numberOfItems: Int by FragmentArgumentDelegate("numberOfItems")
    override val viewModel by viewModel<JourneyDetailViewModel>()
    override var bottomSheetTitle: Int? = ResourceIds2.encoursTitle

    override fun JourneyDetailViewModel.registerUI() {
        viewModel.journeys.observe(viewLifecycleOwner) { bindJourney(it) }
        viewModel.loading.observe(viewLifecycleOwner, ::bindLoading)
        viewModel.sdkTagManager.track { trackScreen(this) }
    }

    private fun trackScreen(eventTracker: EventTracker) {
        eventTracker.trackPage(AnalyticsScreen.NL_TRAVEL_DETAIL.value)
        eventTracker.trackScreen(AnalyticsScreen.NL_TRAVEL_DETAIL.value)
    }

    /**
     * A new adapter is built and attached on every emission, and the trips are set only after it
     * is on the list view.
     */
    private fun bindJourney(journey: JourneyListItem.JourneyItem) {
        adapter = createJourneyAdapter(journey)
        binding.listView.adapter = this.adapter
        adapter.items = journey.trips
        showReconstituted(journey)
        binding.titleText.text = journey.beginDate.formatWithPattern("dd/MM/yyyy")

        // Visible when either discount condition holds; when both hold, the allowance branch below
        // wins, so the icon and reason text are skipped.
        binding.detailText.visibility =
            when (journey.isTaxAllowance || journey.journeyTaxReason != null) {
                true -> View.VISIBLE
                false -> View.GONE
            }

        when {
            journey.isTaxAllowance -> {
                binding.detailText.text = getString(ResourceIds2.discountGranted)
            }
            journey.journeyTaxReason != null -> {
                val reason = getString(
                    if (journey.journeyTaxReason == JourneyTaxReason.CDG)
                        ResourceIds2.discountCdg
                    else
                        ResourceIds2.discountOther
                )
                with(binding.detailIcon) {
                    visibility = View.VISIBLE
                    imageLoader(context).enqueue(
                        ImageRequestWrapper.Builder(context)
                            .data(DrawableIds.drawableSlot40)
                            .target(this)
                            .build()
                    )
                }
                // The reason string chosen above fills the label format, with CDG getting its own
                // text and every other reason sharing one.
                binding.detailText.text = getString(ResourceIds2.discountLabelFormat, reason)
            }
        }

        // A price of zero shows the "none" label instead of a formatted amount of zero cents.
        binding.extraText.text = when (journey.priceInCent) {
            0 -> getString(ResourceIds2.noneLabel)
            else -> PriceFormatter.formatPrice(journey.priceInCent)
        }
        binding.badgeText.visibility =
            when (journey.completedMode == CompletedMode.INCOMPLETE_TS) {
                true -> View.VISIBLE
                false -> View.GONE
            }
    }

    /**
     * Only the reconstituted mode makes the caption visible; other modes leave its visibility
     * unchanged.
     */
    private fun showReconstituted(journey: JourneyListItem.JourneyItem) {
        when (journey.completedMode) {
            CompletedMode.RECONSTITUED -> binding.captionText.visibility = View.VISIBLE
            else -> Unit
        }
    }

    /**
     * Progress and content always take opposite states; INVISIBLE rather than GONE keeps their
     * layout space.
     */
    private fun bindLoading(show: Boolean) {
        val delta = when (show) {
            true -> View.VISIBLE
            else -> View.INVISIBLE
        }
        binding.progressView.visibility = delta

        val old = when (!show) {
            true -> View.VISIBLE
            else -> View.INVISIBLE
        }
        binding.contentGroup.visibility = old
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): ConstraintLayout = ScreenDetailBinding.inflate(inflater, container, false).run {
        binding = this
        // The height is 300 dp plus 90 dp per item, so 3 items give 300 + 270 = 570 dp worth of
        // pixels; maxOf only falls back to 300 dp when the count is negative.
        binding.root.setMinHeight(maxOf(300.dpToPx(), 300.dpToPx() + 90.dpToPx() * numberOfItems))
        root
    }

    companion object {
        /**
         * Of these three keys, only "numberOfItems" is read in this class.
         */
        fun newInstance(date: Date, id: String, numberOfItems: Int) =
            EncoursFragment().apply {
                arguments = bundleOf(
                    "currentDate" to date,
                    "reference" to id,
                    "numberOfItems" to numberOfItems
                )
            }
    }

    /**
     * Supplies a lazy Int read from the fragment's arguments, using the given key or, if the key
     * is null, the property name.
     */
    class FragmentArgumentDelegate(private val key: String?) :
        LazyDelegateProvider<Any?, Lazy<Int>> {

        override fun provideDelegate(reference: Any?, property: KProperty<*>): Lazy<Int> = lazy {
            // typeOf<Int>() is not nullable, so the second branch runs, and a missing arguments
            // bundle throws IllegalStateException; a missing or non-Int value fails at the cast.
            val args = if (typeOf<Int>().isMarkedNullable) {
                (reference as Fragment).arguments
            } else {
                (reference as Fragment).arguments
                    ?: throw IllegalStateException("No arguments given to the fragment")
            }
            // Falls back to the property name when no key is given
            args?.get(key ?: property.name) as Int
        }
    }

    /**
     * Assigned in bindJourney before use.
     */
    private lateinit var adapter: AlertAdapterDelegate<TravelRecord>
}
