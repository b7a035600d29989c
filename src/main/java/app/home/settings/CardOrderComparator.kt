package app.home.settings

import app.layout2.LayoutItems.ObvoVel.DefaultWidget
import app.layout2.WidgetType

// Orders widgets by the position of their type in the stored card states
class CardOrderComparator(
    private val cardStates: LinkedHashMap<WidgetType, Boolean>?
) : Comparator<DefaultWidget> {
    /**
     * Types missing from the stored states get index -1 and sort first. With keys [A, B]: C=-1,
     * A=0, B=1, giving C, A, B. Null states compare equal.
     */
    override fun compare(o1: DefaultWidget, o2: DefaultWidget): Int {
        val index1 = cardStates?.keys?.toList()?.indexOf(o1.type)
        val index2 = cardStates?.keys?.toList()?.indexOf(o2.type)
        return compareValues(index1, index2)
    }
}
