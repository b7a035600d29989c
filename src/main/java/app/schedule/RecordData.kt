/*
 * Holds one card record as text under the "record" key; ProductOffer.translateFromCard
 * Base64-decodes it before parsing.
 */
package app.schedule

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class RecordData() : Serializable {

    @SerializedName("record")
    var record: String? = null

    constructor(record: String) : this() {
        this.record = record
    }

    override fun toString(): String {
        return "RecordData(record='$record')"
    }


}
