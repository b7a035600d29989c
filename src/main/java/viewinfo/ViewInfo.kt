package viewinfo

import transit.schedule.Place
import java.util.Date

/**
 * What the MaaS form screen shows for one component of a server form (FormViewModel maps each
 * InteractionModel component to one of these; each section becomes a [GroupInfo]).
 */
sealed class ViewInfo {

    /** A place input; [text] is "label|lat,lon" once a place is chosen. */
    data class AddressInfo(
        val hint: String,
        val icon: Int,
        val id: String,
        val isOrigin: Boolean,
        val place: Place?,
        val text: String? = null,
    ) : ViewInfo()

    data class TextInfo(val hint: String?, val id: String, val inputType: String) : ViewInfo()

    data class DateRangeInfo(val from: Data, val to: Data) : ViewInfo() {
        /** [interval]: the minimum gap in minutes. */
        data class Data(val date: Date, val label: String, val minDate: Date, val interval: Int, val id: String)
    }

    data class StepperInfo(val value: Int?, val label: String, val min: Int?, val max: Int?, val id: String) : ViewInfo()

    data class ButtonInfo(val text: String, val type: Type, val url: String?) : ViewInfo() {
        enum class Type { OPEN_URL, SUBMIT }
    }

    data class DatePickerInfo(val data: Data) : ViewInfo() {
        data class Data(val date: Date, val label: String, val minDate: Date, val id: String)
    }

    data class CheckboxInfo(val id: String, val label: String, val checked: Boolean) : ViewInfo()

    /** The provider's logo and name. */
    data class ProviderInfo(val logoUrl: String, val name: String) : ViewInfo()

    data class SelectInfo(val id: String, val label: String, val placeholder: String?, val options: List<Option>) : ViewInfo() {
        data class Option(val label: String, val value: String)
    }

    data class GroupInfo(val title: String?, val viewInfos: List<ViewInfo>) : ViewInfo()
}
