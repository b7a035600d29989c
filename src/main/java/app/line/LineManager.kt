/*
 * Holds the app's list of transit lines, fetches it from the core service and can be passed
 * between Android components as a Parcelable. callLines requests every line of the current
 * network, stores a copy through updateLines and setLines, saves it as JSON under the network's
 * "LINES" key, then notifies both the per-call callback and the long-lived listener. findLine and
 * removeLine work on that same held list.
 */
package app.line

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import app.storage.LinesCallback
import app.config3.LocationHolder
import app.config3.NetworkConfig
import app.core.result.toErrorResult
import app.disruptions.LineList
import app.line2.Line
import app.map.UiHelper
import app.storage.StorageHelper
import com.google.gson.Gson
import com.calberio.core.utilities.result.Result
import com.calberio.sdk.data.commons.NoDataException
import com.`is`.android.data.remote.InstantCoreService
import app.di10.ServiceLocator

class LineManager(val service: InstantCoreService) : Parcelable {

    private var lines: ArrayList<Line>? = ArrayList()

    var listener: LinesCallback? = null

    /**
     * The service is not written to the parcel, so an instance is injected here; the reads must
     * follow the write order in writeToParcel: lines first, then listener.
     */
    constructor(parcel: Parcel) : this(ServiceLocator.lazyInject<InstantCoreService>(InstantCoreService::class.java).value) {
        lines = parcel.createTypedArrayList(Line.CREATOR) ?: ArrayList()
        listener = parcel.readParcelable(LinesCallback::class.java.classLoader)
    }

    fun setLines(lines: ArrayList<Line>) {
        // Stores a shallow copy, so later adds or removals on the caller's list do not change this
        // manager's list.
        this.lines = lines.clone() as ArrayList<Line>
    }

    fun getLines(): ArrayList<Line>? {
        return lines
    }

    suspend fun callLines(context: Context?, contextType: String?, callback: LinesCallback?) {
        val response = LocationHolder.getInstance().coreService
            .getLines(
                networkId = LocationHolder.getInstance().appNetwork.id,
                lineId = "",
                withSchool = UiHelper.getSchoolLinesValue(context),
                contextType = contextType
            )

        // An unsuccessful HTTP response becomes an error result; a successful one with no body
        // becomes an error with NoDataException and code 204.
        val result = if (!response.isSuccessful) {
            response.toErrorResult()
        } else {
            val body = response.body()
            if (body == null) {
                Result.Error(NoDataException(), 204)
            } else {
                Result.Success(body)
            }
        }

        when (result) {
            is Result.Success -> {
                val lines = result.data
                // An empty list leaves the previously held lines and saved JSON untouched and
                // reports onEmpty instead.
                if (lines.lines.isEmpty()) {
                    callback?.onEmpty()
                    listener?.onEmpty()
                } else {
                    // The held list is replaced before saving and notifying, so the callbacks
                    // already see the new lines through getLines or findLine.
                    updateLines(lines)
                    val json = Gson().toJson(lines)
                    StorageHelper.save(NetworkConfig.getNetwork(context), "LINES", json)
                    callback?.onSuccess()
                    listener?.onSuccess()
                }
            }

            is Result.Error -> {
                // Both receivers get a new Exception carrying only the message, not the original
                // exception type.
                callback?.onError(Exception(result.exception.message))
                listener?.onError(Exception(result.exception.message))
            }
        }
    }

    fun findLine(lineId: String?): Line? {
        lines?.let {
            lineId?.let { id ->
                for (line in it) {
                    // Returns the first line whose id matches; null when the id, the list or a
                    // match is missing.
                    if (id == line.id) {
                        return line
                    }
                }
            }
        }
        return null
    }

    fun removeLine(line: Line) {
        lines?.remove(line)
    }

    fun updateLines(lines: LineList?) {
        // Throws if lines is null; the list is cast to ArrayList, then copied by setLines.
        setLines(lines!!.lines as ArrayList<Line>)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The write order must match the parcel constructor's read order.
        dest.writeTypedList(lines)
        dest.writeParcelable(listener, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LineManager?> = object : Parcelable.Creator<LineManager?> {
            override fun createFromParcel(source: Parcel): LineManager? {
                return LineManager(source)
            }

            override fun newArray(size: Int): Array<LineManager?> {
                return arrayOfNulls(size)
            }
        }
    }
}
