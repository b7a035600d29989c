package calypso.reader.model

import java.io.Serializable
import n00.c_2

/**
 * Fields default to 0 and an empty string and have no setters; only the getters expose them.
 */
open class ApduServerCommand : Serializable {
    @c_2("id")
    private var id: Int = 0

    @c_2("value")
    private var value: String = ""

    fun getValue(): String = value

    fun getId(): Int = id

    override fun toString(): String =
        "id='" + id + '\'' +
                ", value='" + value + '\'' +
                ')'
}
