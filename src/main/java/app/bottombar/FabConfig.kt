/*
 * Holds the settings for a floating action button as a NavOption, with a fluent builder that
 * changes one shared instance.
 */
package app.bottombar

import android.view.View

class FabConfig(
    var icon: Int? = null, var color: Int? = null, val tint: Int? = null,
    var clickListener: View.OnClickListener? = null
) : NavOption {

    class FabConfigBuilder {
        /**
         * Starts with icon 0, not null. Tint has no builder setter, so it stays null here.
         */
        private val config = FabConfig(0)

        fun withIcon(icon: Int): FabConfigBuilder {
            config.icon = icon
            return this
        }

        fun withColor(color: Int): FabConfigBuilder {
            config.color = color
            return this
        }

        fun withClickListener(clickListener: View.OnClickListener): FabConfigBuilder {
            config.clickListener = clickListener
            return this
        }

        fun build(): FabConfig = config
    }
}
