/*
 * Shows a congestion card for a transit line at a stop and lets the user confirm or correct the
 * shown congestion level. displayAttendance inflates the card into a ViewStub, picks its icon and
 * text from the rating and the realtime and crowdsourced flags, and wires two buttons. Confirm
 * runs confirmAttendance on a background coroutine and shows a dialog on success. Correct opens
 * the rating screen through showRatingDialog. Both paths record a tracking event tagged with the
 * AttendanceSource, and ratings 0, 1 and 2 read as low, medium and high.
 */
package app.crowdsourcing

import analytics.EventTracker
import analytics.FeedbackTracker
import analytics.event.TypedEvent
import analytics.event.addExtras
import android.content.DialogInterface
import android.graphics.drawable.AnimationDrawable
import android.view.View
import android.view.ViewStub
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.lifecycle.lifecycleScope
import app.binding.ItemIconCardBinding
import app.bottombar.NavFragment
import app.crowdsourcing.domain.AddAffluenceUseCase
import app.line3.Line
import app.tracking2.ValueEvent
import app.transit.report.Affluence
import app.transit.report.CongestionRating
import attendance.AttendanceInterop
import attendance.AttendanceSource
import com.calberio.core.utilities.result.Result
import com.calberio.core.utilities.result.getOrNull
import crowdsourcing.CongestionRatingFragment
import dialogs.createDialogFromFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.bottomsheet.NavListener
import resources.IconResources
import resources.Layouts
import resources.StringResources

/**
 * Holds the use case that submits affluence reports and the tracker that records confirm and
 * correction events, shared by every card this instance displays.
 */
class DefaultAttendance(
    private val confirmAttendanceUseCase : AddAffluenceUseCase,
    private val tagManager: FeedbackTracker
) : AttendanceInterop {

    /**
     * Inflates the stub and fills the card; a ViewStub can be inflated only once, so each call
     * needs a fresh stub.
     */
    @Suppress("LongParameterList")
    override fun displayAttendance(
        fragment: NavFragment,
        view: ViewStub,
        line: Line,
        stopPointId: String?,
        stopAreaId: String?,
        destination: String?,
        direction: String?,
        stopName: String?,
        currentRating: Int,
        from: AttendanceSource,
        directionName: String?,
        realtime: Boolean?,
        crowdsourced: Boolean?
    ) {
        // Assigned inside the inflate listener, which inflate() calls before returning, so the
        // binding is set before the statements after inflate() read it.
        lateinit var binding: ItemIconCardBinding
        val realtimeInPrediction = realtime ?: false
        val crowdsourcedInPrediction = crowdsourced ?: false

        view.layoutResource = Layouts.ITEM_ICON_CARD
        // The listener must be registered before inflate(); otherwise binding is never assigned
        // and the first access throws.
        view.setOnInflateListener { _, inflated ->
            binding = ItemIconCardBinding.bind(inflated)
        }
        view.inflate()
        binding.icon.setImageResource(getRatingTitle(currentRating))
        binding.symbol.visibility = if (realtimeInPrediction) View.VISIBLE else View.GONE
        // Posting defers the start until the inflated view has gone through the UI queue; the
        // symbol's drawable must be an AnimationDrawable or the cast fails.
        binding.symbol.post { startSymbolAnimation(binding) }
        // The confirm and correct buttons only appear for crowdsourced predictions.
        binding.attendanceActionsLayout.visibility = if (crowdsourcedInPrediction) View.VISIBLE else View.GONE
        binding.title.text = fragment.getString(
            getRatingMessage(
                currentRating,
                realtime ?: false,
                crowdsourced ?: false
            )
        )
        // Each click handler captures the arguments given to this call, so a tap reports the stop,
        // direction and rating the card was built with.
        binding.primaryButton.setOnClickListener {
            onConfirmClick(
                fragment,
                this,
                line,
                stopPointId,
                stopAreaId,
                destination,
                direction,
                currentRating,
                from,
                it
            )
        }
        binding.secondaryButton.setOnClickListener {
            onCorrectionClick(
                this,
                fragment,
                line,
                stopPointId,
                stopAreaId,
                direction,
                stopName,
                directionName,
                from,
                it
            )
        }
    }

    override suspend fun confirmAttendance(
        line: Line,
        stopPointId: String?,
        stopAreaId: String?,
        destination: String?,
        direction: String?,
        currentRating: Int,
        from: AttendanceSource
    ): Result<AttendanceInterop.AttendanceMessage> {
        // Maps the integer rating to the enum: 0 gives low, 1 gives medium, and any other value,
        // for example 2 or -1, gives high.
        val congestionRating = when (currentRating) {
            0 -> CongestionRating.LOW_CONGESTION
            1 -> CongestionRating.MEDIUM_CONGESTION
            else -> CongestionRating.HIGH_CONGESTION
        }
        val affluence = Affluence(
            line.lineId,
            stopPointId,
            stopAreaId,
            destination,
            direction,
            congestionRating
        )
        val result = confirmAttendanceUseCase.invoke(affluence)
        // Tracked after the use case returns, whether it succeeded or failed.
        tagManager.track(ValueEvent.CONFIRM_CONGESTION.value) { trackConfirmation(from, this) }
        // A success payload is discarded and replaced by the fixed confirmation title and message
        // resources; an Error is passed through unchanged.
        return when (result) {
            is Result.Success -> Result.Success(AttendanceInterop.AttendanceMessage(StringResources.CONFIRMATION_TITLE, StringResources.CONFIRMATION_MESSAGE))
            is Result.Error -> result
        }
    }

    /**
     * Adds the source of the action as the "from" extra on the confirmation event.
     */
    private fun trackConfirmation(from: AttendanceSource, tagManager: EventTracker) {
        tagManager.batch { addFromToBatch(from, this) }
    }

    @DrawableRes
    override fun getRatingTitle(rating: Int): Int {
        // Rating 1 gives the medium icon, 2 the high icon, and any other value, including 0, the
        // low icon.
        return when (rating) {
            1 -> IconResources.RATING_MEDIUM
            2 -> IconResources.RATING_HIGH
            else -> IconResources.RATING_LOW
        }
    }

    @StringRes
    override fun getRatingMessage(currentRating: Int, realTime: Boolean, crowdSourced: Boolean): Int {
        // Crowdsourced takes precedence over realtime: crowdSourced true, realTime true and rating
        // 2 give CROWDSOURCED_HIGH. Within each group, 2 gives high, 1 gives medium and anything
        // else gives low.
        return when {
            crowdSourced && currentRating == 2 -> StringResources.CROWDSOURCED_HIGH
            crowdSourced && currentRating == 1 -> StringResources.CROWDSOURCED_MEDIUM
            crowdSourced -> StringResources.CROWDSOURCED_LOW
            realTime && currentRating == 2 -> StringResources.REALTIME_HIGH
            realTime && currentRating == 1 -> StringResources.REALTIME_MEDIUM
            realTime -> StringResources.REALTIME_LOW
            realTime.not() && currentRating == 2 -> StringResources.NO_REALTIME_HIGH
            realTime.not() && currentRating == 1 -> StringResources.NO_REALTIME_MEDIUM
            else -> StringResources.NO_REALTIME_LOW
        }
    }


    override fun showRatingDialog(
        controller: NavListener,
        line: Line,
        stopPointId: String?,
        stopAreaId: String?,
        direction: String?,
        stopName: String?,
        directionName: String?,
        from: AttendanceSource
    ) {
        // Closes the current sheet before pushing the rating screen onto the same controller.
        controller.close()
        controller.navigate(
            CongestionRatingFragment.newInstance(
                stopPointId,
                stopAreaId,
                null,
                direction,
                GetSupportStatusUseCase.getSupportStatus(line),
                stopName,
                directionName
            )
        )
        // The correction event is recorded when the rating screen opens, not when a rating is
        // submitted.
        tagManager.track(ValueEvent.CORRECTION_CONGESTION.value) { trackCorrection(from, this) }
    }

    private fun trackCorrection(from: AttendanceSource, tagManager: EventTracker) {
        tagManager.batch { addCorrectionFromToBatch(from, this) }
    }

    /**
     * Adds the source of the action as the "from" extra on the correction event.
     */
    private fun addCorrectionFromToBatch(from: AttendanceSource, batch: TypedEvent) {
        batch.setTags(batch.addExtras("from" to from))
    }

    companion object {
        private fun addFromToBatch(from: AttendanceSource, batch: TypedEvent) {
            batch.setTags(batch.addExtras("from" to from))
        }

        private fun startSymbolAnimation(binding: ItemIconCardBinding) {
            // Requires the symbol's drawable to be an AnimationDrawable.
            val animationDrawable = binding.symbol.drawable as AnimationDrawable
            animationDrawable.start()
        }

        private fun onConfirmClick(
            fragment: NavFragment,
            attendance: DefaultAttendance,
            line: Line,
            stopPointId: String?,
            stopAreaId: String?,
            destination: String?,
            direction: String?,
            currentRating: Int,
            from: AttendanceSource,
            view: View
        ) {
            // Runs on the IO dispatcher in the fragment's lifecycleScope, so the request is
            // cancelled when the fragment's lifecycle is destroyed. An Error becomes null through
            // getOrNull, and then no dialog is shown.
            fragment.lifecycleScope.launch(Dispatchers.IO) {
                attendance
                    .confirmAttendance(
                        line,
                        stopPointId,
                        stopAreaId,
                        destination,
                        direction,
                        currentRating,
                        from
                    )
                    .getOrNull()
                    ?.let { messages ->
                        withContext(Dispatchers.Main) {
                            // Switches to Main for UI work; if createDialogFromFragment returns
                            // null, nothing is shown.
                            fragment.createDialogFromFragment {
                                setTitle(fragment.getString(messages.title))
                                setMessageResource(messages.message)
                                // The OK button's handler does nothing beyond what the dialog
                                // itself does on a button press.
                                setNeutralButtonRes(android.R.string.ok) { di -> di.onOkClicked() }
                            }?.show()
                        }
                    }
            }
        }

        /**
         * No-op handler for the dialog's neutral button.
         */
        private fun DialogInterface.onOkClicked() = Unit

        private fun onCorrectionClick(
            attendance: DefaultAttendance,
            fragment: NavFragment,
            line: Line,
            stopPointId: String?,
            stopAreaId: String?,
            direction: String?,
            stopName: String?,
            directionName: String?,
            from: AttendanceSource,
            view: View
        ) {
            // Opens the rating screen through the fragment's bottom sheet flow controller.
            attendance.showRatingDialog(
                fragment.findBottomSheetFlowController(),
                line,
                stopPointId,
                stopAreaId,
                direction,
                stopName,
                directionName,
                from
            )
        }
    }
}
