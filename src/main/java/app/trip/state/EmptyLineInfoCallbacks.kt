/*
 * Provides an AttendanceInterop that does no attendance work. Both show methods have empty bodies,
 * the request reports failure, and the rating lookups return fixed resource ids. As an object with
 * no fields, one shared instance serves every caller.
 */
package app.trip.state

import android.view.ViewStub
import app.bottombar.NavFragment
import app.config3.DrawableIds
import app.line3.Line
import app.bottomsheet.NavListener
import app.resources6.StringIds2
import attendance.AttendanceInterop
import attendance.AttendanceSource
import com.calberio.core.utilities.result.Result

object EmptyLineInfoCallbacks : AttendanceInterop {
    override fun showAttendance(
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
    }

    /**
     * Returns a failed Result rather than a message, so callers that fold the Result always take
     * their failure branch.
     */
    override suspend fun requestAttendance(
        line: Line,
        stopPointId: String?,
        stopAreaId: String?,
        destination: String?,
        direction: String?,
        currentRating: Int,
        from: AttendanceSource
    ): Result<AttendanceInterop.AttendanceMessage> = Result.failure(NotImplementedError())

    /**
     * The rating argument is ignored, so every rating maps to the same DrawableIds.ratingTitle
     * value.
     */
    override fun getRatingTitle(rating: Int): Int = DrawableIds.ratingTitle

    /**
     * All three arguments are ignored, so the message id never varies with the rating or the
     * source flags.
     */
    override fun getRatingMessage(currentRating: Int, realTime: Boolean, crowdSourced: Boolean): Int = StringIds2.ratingMessage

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
    }
}
