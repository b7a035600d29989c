/*
 * Inflates an attendance panel into the given ViewStub, shows the current crowding rating as an
 * icon and a label, and wires two buttons. Confirm rebuilds an Affluence from the same rating and
 * submits it through the use case on a background coroutine, then shows an alert on the main
 * thread. Fix closes the bottom sheet flow and pushes a screen for entering a new rating. Both
 * buttons also send an analytics event tagged with the source screen. Because a ViewStub can be
 * inflated only once, displayAttendance can run only once per stub.
 */
package com.app.idfm.crowdsourcing

import android.graphics.drawable.AnimationDrawable
import android.view.ViewStub
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.app.idfm.R
import com.app.idfm.crowdsourcing.domain.AddAffluenceUseCase
import com.app.idfm.crowdsourcing.ui.addaffluence.CrowdsourcingAddAffluenceFragment
import com.app.idfm.databinding.AttendanceLayoutBinding
import dialog.createDialogFromFragment
import com.calberio.feature.interop.attendance.AttendanceFromScreen
import com.calberio.feature.interop.attendance.AttendanceInterop
import com.calberio.model.core.data.transport.Line
import com.calberio.model.crowdsourcing.Affluence
import com.calberio.model.crowdsourcing.CongestionRating
import com.calberio.sdktagmanager.SDKTagManager
import com.calberio.sdktagmanager.events.Events
import com.calberio.sdktagmanager.trackbuilder.extras
import com.ncapdevi.fragnav.NavigationFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class DefaultAttendance(
    private val confirmAttendanceUseCase: AddAffluenceUseCase,
    private val tagManager: SDKTagManager
) : AttendanceInterop {

    override fun displayAttendance(
        fragment: NavigationFragment,
        view: ViewStub,
        line: Line,
        stopPointId: String?,
        stopAreaId: String?,
        destination: String?,
        direction: String?,
        stopName: String?,
        currentRating: Int,
        from: AttendanceFromScreen,
        directionName: String?,
        realtime: Boolean?,
        crowdsourced: Boolean?,
    ) {

        // Null flags count as false, so missing data hides both the realtime symbol and the action
        // buttons.
        val realTime = realtime ?: false
        val crowdSourcing = crowdsourced ?: false

        // Assigned inside the inflate listener, which runs during inflate(), so the binding is set
        // before it is read below. Reading it before inflate() would throw
        // UninitializedPropertyAccessException.
        lateinit var binding: AttendanceLayoutBinding

        view.setLayoutResource(R.layout.attendance_layout)
        view.setOnInflateListener { _, inflated ->
            binding = AttendanceLayoutBinding.bind(inflated)
        }
        view.inflate()

        // Any rating outside 0..2, such as -1 or 3, falls back to the low icon.
        binding.attendanceIconLevel.setImageResource(
            when (currentRating) {
                0 -> R.drawable.ic_affluence_faible
                1 -> R.drawable.ic_affluence_moyenne
                2 -> R.drawable.ic_affluence_forte
                else -> R.drawable.ic_affluence_faible
            }
        )

        binding.symbol.isVisible = realTime
        // Starting is deferred with post until the view is attached. The cast requires the
        // symbol's drawable to be an AnimationDrawable, and the animation starts even when the
        // symbol is hidden.
        binding.symbol.post {
            (binding.symbol.drawable as AnimationDrawable).start()
        }

        binding.attendanceActionsLayout.isVisible = crowdSourcing
        // Crowdsourced wording is checked before realtime wording. For example,
        // crowdSourcing=true, realTime=true and rating 1 gives medium_affluence. Rating 7 with
        // both flags false reaches the else branch and gives line_low_attendance.
        binding.attendanceIconText.text = when {
            crowdSourcing && currentRating == 2 -> fragment.getString(R.string.high_affluence)
            crowdSourcing && currentRating == 1 -> fragment.getString(R.string.medium_affluence)
            crowdSourcing -> fragment.getString(R.string.low_affluence)
            realTime && currentRating == 2 -> fragment.getString(R.string.line_high_attendance_realtime)
            realTime && currentRating == 1 -> fragment.getString(R.string.line_medium_attendance_realtime)
            realTime -> fragment.getString(R.string.line_low_attendance_realtime)
            !realTime && currentRating == 2 -> fragment.getString(R.string.line_high_attendance)
            !realTime && currentRating == 1 -> fragment.getString(R.string.line_medium_attendance)
            else -> fragment.getString(R.string.line_low_attendance)
        }

        // The listener captures this call's arguments, so each tap submits another confirmation of
        // the same rating.
        binding.confirmAttendanceButton.setOnClickListener {
            confirmAttendance(
                fragment = fragment,
                line = line,
                stopPointId = stopPointId,
                stopAreaId = stopAreaId,
                destination = destination,
                direction = direction,
                currentRating = currentRating,
                from = from,
            )
        }

        binding.fixAttendanceButton.setOnClickListener {
            fixAttendance(
                fragment = fragment,
                line = line,
                stopPointId = stopPointId,
                stopAreaId = stopAreaId,
                direction = direction,
                stopName = stopName,
                directionName = directionName,
                from = from
            )
        }
    }

    private fun fixAttendance(
        fragment: NavigationFragment,
        line: Line,
        stopPointId: String?,
        stopAreaId: String?,
        direction: String?,
        stopName: String?,
        directionName: String? = null,
        from: AttendanceFromScreen
    ) {
        // The current sheet is closed first, then the correction screen is added to the flow. No
        // destination id is passed to it.
        fragment.findBottomSheetFlowController().close()

        fragment.findBottomSheetFlowController().addToCurrentFlow(
            CrowdsourcingAddAffluenceFragment.newInstance(
                stopAreaId = stopAreaId,
                stopPointId = stopPointId,
                destinationId = null,
                directionId = direction,
                line = line.toLineItem(),
                stopPointName = stopName,
                directionName = directionName,
            )
        )
        // The event is tracked right after navigation, with the source screen as the "from" extra.
        tagManager.track(Events.CORRECTION_CONGESTION.value) {
            batch {
                setTags(
                    extras("from" to from)
                )
            }
        }
    }

    private fun confirmAttendance(
        fragment: NavigationFragment,
        line: Line,
        stopPointId: String?,
        stopAreaId: String?,
        destination: String?,
        direction: String?,
        currentRating: Int,
        from: AttendanceFromScreen,

        ) {
        // Runs in the fragment's lifecycleScope, so the work is cancelled when that lifecycle is
        // destroyed. It runs on Dispatchers.IO because the use case is called from here.
        fragment.lifecycleScope.launch(Dispatchers.IO) {
            val affluence = Affluence(
                line.id, stopPointId, stopAreaId, destination, direction,
                when (currentRating) {
                    0 -> CongestionRating.LOW_CONGESTION
                    1 -> CongestionRating.MEDIUM_CONGESTION
                    else -> CongestionRating.HIGH_CONGESTION
                }
            )

            // Suspends until the use case returns. If it throws, the coroutine fails and the alert
            // below is never shown.
            confirmAttendanceUseCase.invoke(affluence)

            // Show success alert on the main thread
            withContext(Dispatchers.Main) {
                fragment
                    .createDialogFromFragment {
                        it.setTitle(fragment.getString(R.string.crowdsourcing_add_affluence_alert_title))
                        it.setMessageResource(R.string.crowdsourcing_add_affluence_alert_subtitle)
                        it.setPositiveButtonRes(android.R.string.ok) {}
                    }?.show()
            }
        }
        // Runs on the caller's thread right after launch, without waiting for the coroutine. The
        // confirm event is therefore recorded even if the submission later fails.
        tagManager.track(Events.CONFIRM_CONGESTION.value) {
            batch {
                setTags(
                    extras("from" to from)
                )
            }
        }
    }
}
