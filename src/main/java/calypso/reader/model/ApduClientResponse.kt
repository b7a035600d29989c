package calypso.reader.model

import java.io.Serializable
import com.google.gson.annotations.SerializedName

/**
 * This class is used to manage the response coming from the card
 */
open class ApduClientResponse() : Serializable {
    /**
     * Delegating to this() first applies the defaults of 0 and an empty string, then both are
     * overwritten here.
     */
    constructor(id: Int, value: String) : this() {
        this.id = id
        this.value = value
    }

    /**
     * Apdu of the card as a string
     */
    @SerializedName("value")
    private var value = ""

    /**
     * id of the response
     */
    @SerializedName("id")
    private var id = 0

    override fun toString(): String =
        "apduClientResponse(" +
                "id='" + id + '\'' +
                ", value='" + value + ')'
}
