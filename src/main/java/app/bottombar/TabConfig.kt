/*
 * Describes how a tab layout should be set up, as a NavOption with a fluent builder. The builder
 * changes one TabConfig, and build returns that same instance, so later builder calls still change
 * it.
 */
package app.bottombar

import androidx.viewpager.widget.ViewPager
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayoutMediator

class TabConfig(
    var enabled: Boolean = true, var allCaps: Boolean = true,
    var viewPager: ViewPager? = null,  val viewPager2: ViewPager2? = null,
    val tabConfigurationStrategy: TabLayoutMediator.TabConfigurationStrategy? = null, var mode: Int? = null,
    val backgroundColor: Int? = null, val textNormalAndSelectedColors: Pair<Int?, Int?>? = null,
    val indicatorColor: Int? = null
) : NavOption {

    class TabConfigBuilder {
        /**
         * Defaults: enabled and allCaps are true, and everything else is null. viewPager2, the
         * strategy and the colors are val, so only the constructor sets them.
         */
        private val config = TabConfig()

        fun withEnabled(enabled: Boolean): TabConfigBuilder {
            config.enabled = enabled
            return this
        }

        fun withAllCaps(allCaps: Boolean): TabConfigBuilder {
            config.allCaps = allCaps
            return this
        }

        fun withViewPager(viewPager: ViewPager): TabConfigBuilder {
            config.viewPager = viewPager
            return this
        }

        fun withMode(mode: Int): TabConfigBuilder {
            config.mode = mode
            return this
        }

        fun build(): TabConfig = config
    }
}
