/*
 * Gathers toolbar settings into one NavOption, from the title and logo to icons, menu, search and
 * an above-pager view. The open class is filled either by named constructor arguments or by the
 * nested builder. The builder writes to a single instance and hands that instance back unchanged
 * from build.
 */
package app.bottombar

import android.view.View
import android.widget.FrameLayout
import com.google.android.material.tabs.TabLayout
import app.resources4.StyleIds

/**
 * Every field defaults to null except four booleans (only titleSingleLine starts true) and
 * titleTextStyle, which falls back to StyleIds.toolbarTitle.
 */
open class ToolbarConfig(
    val logo: Int? = null, var logoView: View? = null, var logoDescription: String? = null,
    var title: String? = null, val titleSingleLine: Boolean = true, val titleLogo : FrameLayout? = null,
    var subTitle: String? = null, var customView: View? = null, var abovePagerView: View? = null,
    val abovePagerViewHeight: Int? = null, val scrollableAbovePagerView: Boolean = false,
    val color: Int? = null, val colorAttr: Int? = null, val iconColor: Int? = null,
    val iconColorResource: Int? = null, var bgColor: Int? = null, val backgroundResource: Int? = null,
    val overflowIcon: Int? = null, val overFlowIconTint: Int? = null, val defaultMenuIcon: Int? = null,
    val defaultBackIcon: Int? = null, var navigationIcon: Int? = null, val navigationIconDescription: String? = null,
    var navigationClickListener: View.OnClickListener? = null, val menu: Int? = null, val tabLayout : TabLayout? = null,
    var hideNavigationIcon: Boolean = false, var elevation: Float? = null,
    val searchListener: ((CharSequence) -> Unit)? = null,
    val searchAlwaysVisible: Boolean = false,
    val searchQuery: String? = null,
    val searchHintTextRes: Int? = null,
    val titleTextStyle: Int = StyleIds.toolbarTitle,
    var searchView: View? = null
) : NavOption {

    class ToolbarConfigBuilder {
        private val config = ToolbarConfig()

        /**
         * Sets the view logo and its description together. The resource-id logo field is val and
         * is not touched.
         */
        fun withLogo(logoView: View, logoDescription: String): ToolbarConfigBuilder {
            config.logoView = logoView
            config.logoDescription = logoDescription
            return this
        }

        fun withTitle(title: String): ToolbarConfigBuilder {
            config.title = title
            return this
        }

        fun withSubTitle(subTitle: String): ToolbarConfigBuilder {
            config.subTitle = subTitle
            return this
        }

        /**
         * Takes a nullable view, so passing null clears a custom view set earlier on this builder.
         */
        fun withCustomView(customView: View?): ToolbarConfigBuilder {
            config.customView = customView
            return this
        }

        fun withElevation(elevation: Float?): ToolbarConfigBuilder {
            config.elevation = elevation
            return this
        }

        fun withNavigationClickListener(clickListener: View.OnClickListener): ToolbarConfigBuilder {
            config.navigationClickListener = clickListener
            return this
        }

        /**
         * Returns the builder's own instance, so using the builder afterwards changes configs
         * already handed out.
         */
        fun build(): ToolbarConfig = config
    }
}
