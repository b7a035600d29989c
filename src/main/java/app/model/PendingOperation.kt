package app.model

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

/**
 * Each field's serialized key is given by its SerializedName annotation. The class can also be passed as
 * Serializable or Parcelable.
 */
class PendingOperation() : Serializable, Parcelable {
    @SerializedName("operationId")
    var operationId: String? = null

    @SerializedName("pendingOperationTypes")
    var pendingOperationTypes: ArrayList<String>? = null

    @SerializedName("knownCard")
    private var knownCard: Int? = 0

    constructor(parcel: Parcel) : this() {

    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
    }

    /**
     * 0 means the parcelled contents include no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Parcelable requires the creator companion to be named CREATOR.
     */
    companion object CREATOR : Parcelable.Creator<PendingOperation> {
        override fun createFromParcel(parcel: Parcel): PendingOperation {
            return PendingOperation(parcel)
        }

        override fun newArray(size: Int): Array<PendingOperation?> {
            return arrayOfNulls(size)
        }
    }
}
