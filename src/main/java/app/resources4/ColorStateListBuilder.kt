/*
 * Collects pairs of a view state and a color resource, resolving each color when added, and builds
 * a ColorStateList from them in insertion order.
 */
package app.resources4

import android.content.Context
import android.content.res.ColorStateList

class ColorStateListBuilder(private val context: Context) {

    /**
     * Each pair holds a state attribute and an already resolved color int.
     */
    private val colorStops = mutableListOf<Pair<Int, Int>>()

    fun addColor(block: () -> Pair<Int, Int>) {
        val colorStop = block()
        val color = this.context.getColor(colorStop.second)
        colorStops.add(colorStop.first to color)
    }

    fun toColorStateList(): ColorStateList {
        // Each entry gets a one-state array, and ColorStateList uses the first entry that matches,
        // so order of addColor calls matters.
        val states = colorStops.map { intArrayOf(it.first) }.toTypedArray()
        val colors = colorStops.map { it.second }.toIntArray()
        return ColorStateList(states, colors)
    }
}
