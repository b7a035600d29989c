/*
 * Declares how other screens fetch and show attendance ratings for a line at a stop and direction.
 * requestAttendance returns a Result carrying a title and message. The two rating functions map an
 * integer rating to resource ids. showAttendance fills a ViewStub inside a fragment, and
 * showRatingDialog opens a rating dialog through a navigation listener.
 */
package attendance

import android.view.ViewStub
import androidx.annotation.StringRes
import com.calberio.core.utilities.result.Result
import app.bottomsheet.NavListener
import app.bottombar.NavFragment
import app.line3.Line

interface AttendanceInterop {

    suspend fun requestAttendance(
        line: Line,
        stopPointId: String,
        stopAreaId: String,
        destination: String,
        direction: String,
        currentRating: Int,
        from: AttendanceOrigin,
    ): Result<AttendanceMessage>

    fun getRatingTitle(rating: Int): Int

    fun getRatingMessage(currentRating: Int, realTime: Boolean, crowdSourced: Boolean): Int

    fun showAttendance(
        fragment: NavFragment,
        view: ViewStub,
        line: Line,
        stopPointId: String,
        stopAreaId: String,
        destination: String,
        direction: String,
        stopName: String,
        currentRating: Int,
        from: AttendanceOrigin,
        directionName: String,
        realtime: Boolean?,
        crowdsourced: Boolean?,
    )

    fun showRatingDialog(
        controller: NavListener,
        line: Line,
        stopPointId: String,
        stopAreaId: String,
        direction: String,
        stopName: String,
        directionName: String,
        from: AttendanceOrigin
    )

    /**
     * Both fields are string resource ids to be resolved by the caller, not display text.
     */
    data class AttendanceMessage(
        @StringRes val title: Int,
        @StringRes val message: Int,
    )
}
