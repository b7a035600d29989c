/*
 * Shows a bottom sheet where the user rates how crowded a transit line is at a stop: low, medium
 * or high. newInstance stores the line and stop data in the fragment arguments, and the nested
 * delegate classes read them back lazily under the same keys. registerUI binds the three buttons,
 * fills the header, tracks a display event and observes two view-model events. A button tap sends
 * the rating and ids to the view model's addAffluence. The first observed event shows a toast, and
 * addAffluenceResult opens a success alert whose OK button closes the bottom sheet flow.
 */
package crowdsourcing

import android.content.DialogInterface
import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.core.text.inSpans
import androidx.fragment.app.Fragment
import app.autoclear.ArgumentDelegateProvider
import app.binding.ScreenMainBinding
import bottomsheet.BottomSheetContent
import app.core.result.observeEvent
import app.crowdsourcing.CrowdsourcingTabFragment
import app.crowdsourcing.Line
import dialog.DialogBuilder
import app.dialog.alert
import app.marker.getModeNameRes
import app.strings.StringResources
import app.resources4.ColorIds
import app.tracking2.AnalyticsEvent
import app.tracking.ScreenEvent
import app.transit.report.CongestionRating
import app.util.bundleOf
import app.util.capitalizeFirst
import app.util.getColorFromFragment
import analytics.EventTracker
import analytics.FeedbackTracker
import com.calberio.core.util.BaseBindingFragment
import kotlin.reflect.KProperty
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class CongestionRatingFragment : BaseBindingFragment<ScreenMainBinding, CrowdsourcingAddAffluenceViewModel>(useSharedViewModel = true), BottomSheetContent {

    override val viewModel: CrowdsourcingAddAffluenceViewModel by viewModel()
    private val sdkTagManager by inject<FeedbackTracker>()

    /**
     * Each argument is read from the bundle on first access and then cached by lazy. An absent key
     * or a missing bundle gives null for these String? properties.
     */
    val stopPointId: String? by StopPointIdArgument("STOP_POINT_ID")
    val stopAreaId: String? by StopAreaIdArgument("STOP_AREA_ID")
    val fromStopAreaId: String? by FromStopAreaIdArgument("FROM_STOP_AREA_ID")
    val lineDirection: String? by LineDirectionArgument("LINE_DIRECTION")
    /**
     * Unlike the others, line is non-null. Its delegate throws IllegalStateException when the
     * fragment has no arguments, and the cast to Line throws if the "LINE" entry is missing or
     * null, even though newInstance accepts a nullable line.
     */
    val line: Line by LineArgument("LINE")
    /**
     * The types of stopName and directionName are inferred as String? from their delegates'
     * Lazy<String?>.
     */
    val stopName by StopNameArgument("STOP_NAME")
    val directionName by LineDirectionNameArgument("LINE_DIRECTION_NAME")


    /* ///////////////////////////////////////////////////////////////////////////
    // Binding
    ///////////////////////////////////////////////////////////////////////// */

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ScreenMainBinding.inflate(inflater, container, false)
        CrowdsourcingTabFragment.adjustContainerHeight(binding.container)
        return binding.root
    }

    /**
     * The sheet title is a string resource id, not text.
     */
    override var bottomSheetTitle: Int? = StringResources.crowdsourcingTitle

    override val bottomSheetBack: Boolean
        get() = true

    override val isBottomSheetDraggable: Boolean
        get() = true

    /* ///////////////////////////////////////////////////////////////////////////
    // Data
    ///////////////////////////////////////////////////////////////////////// */

    override fun CrowdsourcingAddAffluenceViewModel.registerUI() {
        // Listeners and header are set up before the observers are registered, and the display
        // analytics fire each time registerUI runs.
        bindClickListeners()
        renderLineInfo()
        sdkTagManager.track { trackCongestionDisplay(this) }

        // The observers are tied to viewLifecycleOwner, so no callback runs while the view is
        // destroyed. affluenceCount carries a string resource id, which showToast resolves.
        observeEvent(viewModel.affluenceCount, viewLifecycleOwner) { showToast(it) }
        observeEvent(viewModel.addAffluenceResult, viewLifecycleOwner) { showSuccessAlert() }
    }

    /* ///////////////////////////////////////////////////////////////////////////
    // View related
    ///////////////////////////////////////////////////////////////////////// */


    fun bindClickListeners() = with(binding) {
        // The buttons do not follow their names: second means low, third means medium and first
        // means high congestion.
        second.setOnClickListener { onLowCongestionClick(it) }
        third.setOnClickListener { onMediumCongestionClick(it) }
        first.setOnClickListener { onHighCongestionClick(it) }
    }

    /**
     * Each handler ignores the clicked view and submits one fixed rating.
     */
    private fun onLowCongestionClick(view: View) = submitCongestionRating(CongestionRating.LOW_CONGESTION)
    private fun onMediumCongestionClick(view: View) = submitCongestionRating(CongestionRating.MEDIUM_CONGESTION)
    private fun onHighCongestionClick(view: View) = submitCongestionRating(CongestionRating.HIGH_CONGESTION)

    /**
     * Sends one batch event named after the analytics enum, and the same screen event value to
     * both the solraren and matomo trackers, each with an empty parameter block.
     */
    private fun trackCongestionDisplay(tagManager: EventTracker) {
        tagManager.batch(AnalyticsEvent.DISPLAY_CONGESTION_LEVELS.eventName) {}

        val event = ScreenEvent.CROWDSOURCING_RUSH_LEVEL
        tagManager.solraren(event.value) {}

        tagManager.matomo(event.value) {}
    }

    private fun showToast(@StringRes messageId: Int) {
        // If the fragment is detached, context is null and no toast is shown.
        context?.let { Toast.makeText(it, getString(messageId), Toast.LENGTH_SHORT).show() }
    }

    /**
     * Uses the same three-tracker pattern as trackCongestionDisplay, but with the success events.
     */
    private fun trackCongestionSuccess(tagManager: EventTracker) {
        tagManager.batch(AnalyticsEvent.CONGESTION_SUCCESS.eventName) {}

        val event = ScreenEvent.CROWDSOURCING_SUCCESS
        tagManager.solraren(event.value) {}

        tagManager.matomo(event.value) {}
    }

    private fun configureSuccessAlert(alert: DialogBuilder) {
        alert.setMessageResource(StringResources.congestionSuccessHeading)
        alert.message = getString(StringResources.congestionSuccessMessage)
        // OK closes the whole bottom sheet flow through closeSheetOnAlertOk, so the user leaves
        // the rating screen after a successful submission.
        alert.setNeutralButtonRes(android.R.string.ok, ::closeSheetOnAlertOk)
    }

    private fun closeSheetOnAlertOk(dialog: DialogInterface) = findBottomSheetFlowController().close()

    // region UI

    /**
     * Submit congestion data.
     */
    fun submitCongestionRating(congestionRating: CongestionRating) {
        // Only line.id is required, and reading it triggers the lazy line lookup. The other ids
        // are passed through as they are, null included.
        viewModel.addAffluence(
            congestionRating = congestionRating,
            lineId = line.id,
            stopPointId = stopPointId,
            stopAreaId = stopAreaId,
            lineDirection = lineDirection,
            fromStopAreaId = fromStopAreaId
        )
    }

    /**
     * Display line informations.
     */
    fun renderLineInfo() = with(binding) {
        header.title.setText(getString(StringResources.congestionRatingHeader))
        // The line label is the capitalized name of the transport mode. When getModeNameRes
        // returns null, the line's long name is used instead.
        header.lineName.text =
            line.mode.getModeNameRes()?.let { capitalizeFirst(getString(it)) } ?: line.lineLname
        header.stopName.text = stopName
        // When directionName is present, the header shows a colored direction label, a space, then
        // the direction in bold. When it is null, the field's visibility is left untouched.
        directionName?.let {
            header.directionName.visibility = View.VISIBLE
            val color = getColorFromFragment(this@CongestionRatingFragment, ColorIds.directionLabelColor)
            header.directionName.text = SpannableStringBuilder()
                .inSpans(ForegroundColorSpan(color)) { append(context?.getString(StringResources.directionLabel)) }
                .append(" ")
                .inSpans(StyleSpan(Typeface.BOLD)) { append(it) }
        }
        header.stopName.visibility = View.VISIBLE
        // The line icon is drawn from the line's own id, colors, short name and image data.
        header.lineIcon.setLineDefault(
            line.id,
            line.lineColor,
            line.lineTextColor,
            line.lineSname,
            line.imageTimestamp,
            line.imageName
        )

    }

    fun showSuccessAlert() {
        // Success is tracked before the dialog is built. If alert returns null, the dialog is not
        // shown.
        sdkTagManager.track { trackCongestionSuccess(this) }
        alert { configureSuccessAlert(this) }?.show2()
    }

    /**
     * In every argument delegate, a null key falls back to the property name. The bundle value is
     * cast to the declared type, so a value of another type throws on first access.
     */
    class StopPointIdArgument(private val key: String? = null) :
        ArgumentDelegateProvider<Any?, Lazy<String?>> {
        override fun provideDelegate(thisRef: Any?, property: KProperty<*>) = lazy {
            (thisRef as Fragment).arguments?.get(key ?: property.name) as String?
        }
    }

    class StopAreaIdArgument(private val key: String? = null) :
        ArgumentDelegateProvider<Any?, Lazy<String?>> {
        override fun provideDelegate(thisRef: Any?, property: KProperty<*>) = lazy {
            (thisRef as Fragment).arguments?.get(key ?: property.name) as String?
        }
    }

    class FromStopAreaIdArgument(private val key: String? = null) :
        ArgumentDelegateProvider<Any?, Lazy<String?>> {
        override fun provideDelegate(thisRef: Any?, property: KProperty<*>) = lazy {
            (thisRef as Fragment).arguments?.get(key ?: property.name) as String?
        }
    }

    class LineDirectionArgument(private val key: String? = null) :
        ArgumentDelegateProvider<Any?, Lazy<String?>> {
        override fun provideDelegate(thisRef: Any?, property: KProperty<*>) = lazy {
            (thisRef as Fragment).arguments?.get(key ?: property.name) as String?
        }
    }

    class LineArgument(private val key: String? = null) :
        ArgumentDelegateProvider<Any?, Lazy<Line>> {
        override fun provideDelegate(thisRef: Any?, property: KProperty<*>) = lazy {
            // Only this delegate fails on a missing bundle. The String? delegates return null
            // instead.
            val arguments = (thisRef as Fragment).arguments
                ?: throw IllegalStateException("No arguments given to the fragment")
            arguments.get(key ?: property.name) as Line
        }
    }

    class StopNameArgument(private val key: String? = null) :
        ArgumentDelegateProvider<Any?, Lazy<String?>> {
        override fun provideDelegate(thisRef: Any?, property: KProperty<*>) = lazy {
            (thisRef as Fragment).arguments?.get(key ?: property.name) as String?
        }
    }

    class LineDirectionNameArgument(private val key: String? = null) :
        ArgumentDelegateProvider<Any?, Lazy<String?>> {
        override fun provideDelegate(thisRef: Any?, property: KProperty<*>) = lazy {
            (thisRef as Fragment).arguments?.get(key ?: property.name) as String?
        }
    }

    // endregion

    // region Companion

    companion object {
        /**
         * Each value goes under the exact key its property delegate reads. Renaming a key on one
         * side only makes that property null or, for "LINE", throw.
         */
        fun newInstance(stopPointId: String?,
                        stopAreaId: String?,
                        fromStopAreaId: String?,
                        direction: String?,
                        line: Line?,
                        stopName: String?,
                        directionName: String?) = CongestionRatingFragment().apply {
            arguments = bundleOf(
                "STOP_POINT_ID" to stopPointId,
                "STOP_AREA_ID" to stopAreaId,
                "FROM_STOP_AREA_ID" to fromStopAreaId,
                "LINE_DIRECTION" to direction,
                "LINE_DIRECTION_NAME" to directionName,
                "STOP_NAME" to stopName,
                "LINE" to line
            )
        }
    }

    // endregion
}
