/*
 * Holds one command read from JSON under the "id" and "value" keys. Nothing in the class assigns
 * either field, so values come only from deserialization.
 */
package calypso.reader.model

import java.io.Serializable
import com.google.gson.annotations.SerializedName

open class ApduServerCommand : Serializable {
    @SerializedName("id")
    private var id: Int = 0

    @SerializedName("value")
    private var value: String = ""

    fun getValue(): String = value

    fun getId(): Int = id

    override fun toString(): String =
        "id='" + id + '\'' +
                ", value='" + value + '\'' +
                ')'
}
