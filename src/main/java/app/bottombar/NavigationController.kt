/*
 * Drives an activity's fragment navigation together with the screen chrome around it: the app bar
 * (toolbar, tab layout, collapsing area), the bottom navigation bar with its action views, and the
 * floating action button. setRootFragments has to run first, because it builds the
 * BackStackNavigator that most methods reach through a nullable field; until then those calls do
 * nothing. Screens describe their chrome with NavOption values. applyOptions and applyInteractions
 * send each kind either to an app bar or bottom bar update posted on the view's handler, or to an
 * immediate FAB update. Anything a screen leaves null falls back to the defaults stored by
 * applyDefaultOptions. Posted updates are tracked so clearPending can cancel them, and the
 * navigation methods switch tab, push or pop according to the navigator's switch handler.
 */
package app.bottombar

import android.animation.Animator
import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.TransitionDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.KeyEvent
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.view.ViewCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResultListener
import androidx.transition.AutoTransition
import androidx.transition.TransitionManager
import androidx.transition.TransitionSet
import app.util.ui.StatusBar
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import app.util.ColorResolver
import app.util.getSystemBarsInsets
import java.util.Locale
import kotlin.reflect.KClass
import app.resources4.AttrIds
import app.resources4.ColorIds
import app.resources4.DrawableIds
import app.resources4.StringIds
import app.resources4.makeColorStateList
import logging.Logger2 as Logger
import app.databinding.SearchBinding
import app.backstack.BackStackCommitter
import app.backstack.BackStackNavigator
import app.backstack.TransactionOptions
import app.resources7.StyleIds
import app.fragnav.EmptyFragNavHandler
import app.fragnav.SwitchHandler
import app.fragnav.UnsupportedSwitchHandler
import app.ui.FadeScaleAnimator

/**
 * Every view is optional. Each method skips the views it was not given, so one controller serves
 * layouts with or without a toolbar, tabs, drawer, bottom bar or FAB. remoteConfigCallback is told
 * about NavFragments that need remote config when they are navigated to or pushed. onTabChange
 * hears each tab transaction the navigator reports.
 */
class NavigationController (
    private val activity: AppCompatActivity,
    private val fragmentContainerId: Int,
    private val appBarLayout: AppBarLayout?,
    private val collapsingToolbarLayout: CollapsingToolbarLayout?,
    private val toolbar: Toolbar?,
    private val tabLayout: TabLayout?,
    private val drawerLayout: DrawerLayout?,
    private val bottomActionViews: List<View>?,
    private val bottomNavigationView: BottomNavigationView?,
    private val floatingActionButton: FloatingActionButton?,
    private val remoteConfigCallback: NavFragment.FragmentCallback?,
    private val fragmentInstantiator: FragmentLocator?,
    private val onTabChange: TabChangeCallback
) {
    /**
     * Stays null until setRootFragments installs a navigator. Until then, every navigation call
     * through it returns null or false, or does nothing.
     */
    private var navigator: BackStackNavigator? = null
    /**
     * The four defaults are filled only by applyDefaultOptions. Each must be set before any update
     * that reads it runs, or Kotlin throws UninitializedPropertyAccessException on the read.
     */
    private lateinit var defaultToolbarOptions: ToolbarConfig
    private lateinit var defaultTabLayoutOptions: TabConfig
    private lateinit var defaultBottomBarOptions: VisibilityOverride
    private lateinit var defaultFABOptions: FabConfig

    /**
     * Read once, in pixels, when the controller is built. The app bar's target height adds these
     * together, so with a 168 px toolbar and 144 px tabs, showing both gives 312.
     */
    private val toolbarHeight = activity.resources.getDimensionPixelSize(DimenIds.toolbar_height)
    private val tabLayoutHeight = activity.resources.getDimensionPixelSize(DimenIds.tab_layout_height)
    private val titlePaddingStart = activity.resources.getDimensionPixelSize(DimenIds.title_padding_start)
    private val actionViewMargin = activity.resources.getDimensionPixelSize(DimenIds.action_view_margin)
    private val bottomBarHeight = activity.resources.getDimensionPixelSize(DimenIds.bottom_bar_height)

    /**
     * Hands the starting tab, restored state and fragments to the navigator. With the defaults it
     * starts on tab 0 with no saved state.
     */
    fun selectTab(index: Int = 0, savedInstanceState: Bundle? = null, fragments: List<Fragment> = emptyList()) {
        navigator?.initialize(index, savedInstanceState, fragments)
    }

    /**
     * The search bar binding last made by inflateBinding. When a screen has no search listener, it
     * is passed to hideSearchView.
     */
    private var binding: SearchBinding? = null

    /**
     * The colour list has two entries. Checked items use colorPrimary, and all others use
     * colorOnSurface; the negated attribute means the "not checked" state. The same list tints
     * icons and labels, while each bottom action view gets the theme's colorPrimary attribute as
     * its background tint.
     */
    fun applyNavigationBarTint() {
        val itemColors = bottomNavigationView?.context?.makeColorStateList {
            addColor { android.R.attr.state_checked to ColorIds.colorPrimary }
            addColor { -android.R.attr.state_checked to ColorIds.colorOnSurface }
        }

        bottomNavigationView?.itemIconTintList = itemColors
        bottomNavigationView?.itemTextColor = itemColors
        bottomActionViews?.forEach {
            it.backgroundTintList =
                ColorResolver.getColorStateList(it.context, AttrIds.colorPrimary)
        }
    }

    /** Shows [itemId] as the bottom bar's selected item, without opening its tab. */
    fun selectBottomBarItem(itemId: Int) {
        // If the menu has no item with this id, findItem returns null and nothing changes.
        bottomNavigationView?.menu?.findItem(itemId)?.isChecked = true
    }

    fun removeBadge(itemId: Int) {
        bottomNavigationView?.removeBadge(itemId)
    }

    /**
     * The default options are read from the navigator when the call is made, so they are null
     * before setRootFragments. The result is whatever the navigator returns, or null without a
     * navigator.
     */
    fun <T : Fragment> openOrReuseFragmentClass(fragmentClass: KClass<T>, args : Bundle? = null, options: TransactionOptions? = navigator?.defaultTransactionOptions) =
        navigator?.openFragmentClass(fragmentClass, args, options)

    /**
     * Argument merge rule, also used by navigateWithResult and pushFragment: a fragment without
     * arguments takes args as they are (possibly null). Otherwise the keys in args are copied into
     * the existing bundle, and args wins on any key present in both.
     */
    fun <T : Fragment> replaceFragment(fragment: T, args : Bundle? = null, options: TransactionOptions? = navigator?.defaultTransactionOptions) {
        if (fragment.arguments == null) {
            fragment.arguments = args
        } else {
            args?.let { fragment.arguments?.putAll(it) }
        }
        navigator?.replaceFragment(fragment, options)
    }

    /**
     * A value of 0 or more shows that number; the default -1 clears the number so the badge shows
     * without one. colorId is resolved against the activity through ColorResolver.getColor, and
     * the badge is made visible on every call.
     */
    fun setBadge(itemId: Int, value: Int = -1, colorId: Int = AttrIds.badgeColor) {
        bottomNavigationView?.getOrCreateBadge(itemId)?.let { badge ->
            badge.isVisible = true
            badge.backgroundColor = ColorResolver.getColor(activity, colorId)
            if (value >= 0) {
                badge.number = value
            } else {
                badge.clearNumber()
            }
        }
    }

    /**
     * For each of the four option types, the first element of that type in the list becomes the
     * default, and later ones are ignored. A type missing from the list keeps its earlier default.
     * For example, [TabConfig A, ToolbarConfig B, TabConfig C] sets the toolbar default to B and
     * the tab default to A.
     */
    fun <T : NavOption> applyDefaultOptions(options: List<T>) {
        options.firstNotNullOfOrNull { it as? ToolbarConfig }?.let { defaultToolbarOptions = it }
        options.firstNotNullOfOrNull { it as? TabConfig }?.let { defaultTabLayoutOptions = it }
        options.firstNotNullOfOrNull { it as? VisibilityOverride }?.let { defaultBottomBarOptions = it }
        options.firstNotNullOfOrNull { it as? FabConfig }?.let { defaultFABOptions = it }
    }

    /**
     * Defers applyAppBarOptions to the app bar's message queue and passes this controller in as
     * its t argument. The update is dropped if the view has no handler.
     */
    private fun postAppBarUpdate(appBarLayout: AppBarLayout, toolbarOptions: ToolbarConfig?, tabLayoutOptions: TabConfig?, animation: Boolean) {
        postUpdate(appBarLayout) {
            applyAppBarOptions(toolbarOptions, appBarLayout, tabLayoutOptions, this, animation)
        }
    }

    /**
     * Same deferral for the bottom bar. The nullable animation flag is passed through unchanged.
     */
    private fun postBottomBarUpdate(bottomNavigationView: BottomNavigationView, bottomBarOptions: VisibilityOverride?, animation: Boolean?) {
        postUpdate(bottomNavigationView) {
            applyBottomBarOptions(this, bottomBarOptions, bottomNavigationView, animation)
        }
    }

    /** The app bar and bottom bar updates posted for the screens shown and not run yet, each with its view. */
    private val pendingUpdates = mutableListOf<Pair<View, Runnable>>()

    /**
     * A view that is not attached has no handler, and then the update is discarded, not run. An
     * object expression is used so that this inside run is the runnable itself. The pair it
     * removes is then equal to the pair that was added, and the list keeps only updates that have
     * not run yet.
     */
    private fun postUpdate(view: View, update: () -> Unit) {
        val handler = view.handler ?: return
        val runnable = object : Runnable {
            override fun run() {
                pendingUpdates.remove(view to this)
                update()
            }
        }
        // The pair is recorded before posting, so clearPending can find and cancel it.
        pendingUpdates += view to runnable
        handler.post(runnable)
    }

    /** Drops the app bar and bottom bar updates that the screen being left posted and that have not run yet. */
    fun clearPending() {
        // removeCallbacks takes out the runnables still waiting in each view's queue; updates that
        // already ran were removed from the list by themselves.
        pendingUpdates.forEach { (view, update) -> view.removeCallbacks(update) }
        pendingUpdates.clear()
    }

    @SuppressLint("RestrictedApi")
    private fun updateFab(floatingActionButton: FloatingActionButton, fabOptions: FabConfig?, animation: Boolean?) {
        if (fabOptions == null) {
            if (animation == true) {
                floatingActionButton.hide()
            } else {
                floatingActionButton.visibility = View.GONE
            }
        } else {
            if (animation == true) {
                floatingActionButton.show()
            } else {
                floatingActionButton.visibility = View.VISIBLE
            }
            applyFabOptions(floatingActionButton, defaultFABOptions)
            applyFabOptions(floatingActionButton, fabOptions)
        }
    }

    /**
     * A caller can hide one kind by passing null options together with its type; for example,
     * applyOptions(null, FabConfig::class) hides the FAB. When clazz is null, the type comes from
     * the runtime class of options, and a NavOption of any other class throws. When clazz is
     * given, options must be of that type or null so the cast below succeeds.
     */
    fun applyOptions(options: NavOption?, clazz: KClass<out NavOption>? = null, animation: Boolean? = false) {
        if (clazz == null && options == null) {
            Logger.report(IllegalStateException("You cannot set null option to a null type"))
            return
        }
        val type = clazz ?: when (options) {
            is ToolbarConfig -> ToolbarConfig::class
            is TabConfig -> TabConfig::class
            is VisibilityOverride -> VisibilityOverride::class
            is FabConfig -> FabConfig::class
            else -> throw IllegalStateException("Class type unknown")
        }

        // Toolbar and tab updates each post a whole app bar update with the other part null.
        // applyAppBarOptions then treats that part as absent and hides it, so
        // applyOptions(someTabConfig) also hides the toolbar and the collapsing layout.
        when (type) {
            ToolbarConfig::class -> {
                appBarLayout?.let {
                    postAppBarUpdate(it, options as ToolbarConfig?, null, animation == true)
                }
            }
            TabConfig::class -> {
                appBarLayout?.let {
                    postAppBarUpdate(it, null, options as TabConfig?, animation == true)
                }
            }
            VisibilityOverride::class -> {
                bottomNavigationView?.let {
                    postBottomBarUpdate(it, options as VisibilityOverride?, animation)
                }
            }
            FabConfig::class -> {
                floatingActionButton?.let {
                    updateFab(it, options as FabConfig?, animation)
                }
            }
        }
    }

    fun getActivity() = activity

    fun getAppBarLayout() = appBarLayout

    fun getCollapsingToolbarLayout() = collapsingToolbarLayout

    /**
     * Appends a styled TextView to the column. One line is forced with setLines(1); otherwise up
     * to two lines are allowed, and the text is cut with an ellipsis at the end. The focusable
     * state is set twice, and the boolean setter runs last, so the view ends up not focusable.
     * Titles are marked as accessibility headings.
     */
    private fun addTitleView(
        layout: LinearLayout,
        id: Int,
        title: String,
        style: Int,
        color: Int,
        accessibilityHeading: Boolean = false,
        singleLine: Boolean = true,
    ) {
        TextView(layout.context).apply {
            this.id = id
            text = title
            if (singleLine) {
                setLines(1)
            } else {
                maxLines = 2
            }
            ellipsize = TextUtils.TruncateAt.END
            setPadding(titlePaddingStart, 0, 0, 0)
            setTextAppearance(style)
            setTextColor(color)
            focusable = View.FOCUSABLE
            isFocusable = false
            ViewCompat.setAccessibilityHeading(this, accessibilityHeading)
        }.also { layout.addView(it) }
    }

    @SuppressLint("PrivateResource")
    private fun applyToolbarOptions(toolbar: Toolbar, toolbarOptions: ToolbarConfig) {
        try {
            activity.setSupportActionBar(toolbar)
        } catch (t: IllegalStateException) {
            Logger.error(t)
        }

        // Tints the overflow icon of the controller's own toolbar field, which is the same toolbar
        // when called from applyAppBarOptions. overFlowIconTint is a colour resource id, and
        // colorControlNormal is used when it is null.
        this.toolbar?.overflowIcon?.setTint(
            ContextCompat.getColor(
                toolbar.context,
                toolbarOptions.overFlowIconTint ?: ColorIds.colorControlNormal
            )
        )

        // custom view
        toolbar.findViewById<View>(IdsNav.toolbarCustom)?.let { toolbar.removeView(it) }
        // The custom view gets the fixed id so the next call can find and remove it.
        toolbarOptions.customView?.let {
            it.id = IdsNav.toolbarCustom
            toolbar.addView(it)
        }

        // logo
        val logo = toolbarOptions.logo?.let {
            // The logo description is set only when a logo resource is given; with no logo, the
            // toolbar's logo is cleared to null.
            toolbar.setLogoDescription(toolbarOptions.logoDescription)
            AppCompatResources.getDrawable(toolbar.context, it)
        }
        toolbar.logo = logo
        // Both the old logo view and the title column that was placed beside it are removed before
        // they are rebuilt.
        toolbar.findViewById<View>(IdsNav.toolbarLogo)?.let { toolbar.removeView(it) }
        toolbar.findViewById<View>(IdsNav.toolbarLogoLayout)?.let { toolbar.removeView(it) }
        // The logo view goes in at index 0 and the title column at index 1, so the texts sit right
        // after the logo.
        toolbarOptions.logoView?.let {
            it.id = IdsNav.toolbarLogo
            it.contentDescription = toolbarOptions.logoDescription
            toolbar.addView(it, 0)
            val layout = LinearLayout(it.context).also {
                it.id = IdsNav.toolbarLogoLayout
                it.orientation = LinearLayout.VERTICAL
            }
            // Colour precedence: this option's colorAttr, its color, the default's
            // colorAttr, the default's color, then 0 (transparent).
            val color = toolbarOptions.colorAttr?.let { res -> ColorResolver.getColor(toolbar.context, res) }
                ?: toolbarOptions.color
                ?: defaultToolbarOptions.colorAttr?.let { res -> ColorResolver.getColor(toolbar.context, res) }
                ?: defaultToolbarOptions.color
                ?: 0
            toolbarOptions.title?.let { title ->
                addTitleView(layout, IdsNav.toolbarTitle, title, toolbarOptions.titleTextStyle, color,
                        accessibilityHeading = true, singleLine = toolbarOptions.titleSingleLine)
            }
            // The subtitle always uses textColorSecondary and the subtitle style, never the
            // option's colour.
            toolbarOptions.subTitle?.let { title ->
                val c = toolbar.context.getColor(ColorIds.textColorSecondary)
                addTitleView(layout, IdsNav.toolbarSubtitle, title, StyleIds.subtitle, c)
            }
            toolbar.addView(layout, 1)
        }

        // action view
        toolbar.findViewById<View>(IdsNav.toolbarActionView)?.let { toolbar.removeView(it) }
        toolbarOptions.searchView?.let {
            it.id = IdsNav.toolbarActionView
            // The action view fills the width, is centred, and keeps actionViewMargin clear on the
            // right.
            FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT).also {
                it.gravity = Gravity.CENTER
                it.rightMargin = actionViewMargin
            }.also { lp ->
                it.layoutParams = lp
            }
            toolbar.addView(it)
        }
        // empty title view
        if (toolbarOptions.searchView == null && toolbarOptions.logoView == null) {
            // The title column is built here only when there is neither a search view nor a logo
            // view. When only a search view is given, no column is built, so the title and
            // subtitle options are not shown.
            try {
                val layout = LinearLayout(toolbar.context).also {
                    it.id = IdsNav.toolbarLogoLayout
                    it.orientation = LinearLayout.VERTICAL
                }
                val color = toolbarOptions.colorAttr?.let { res -> ColorResolver.getColor(toolbar.context, res) }
                    ?: toolbarOptions.color
                    ?: defaultToolbarOptions.colorAttr?.let { res -> ColorResolver.getColor(toolbar.context, res) }
                    ?: defaultToolbarOptions.color
                    ?: 0
                toolbarOptions.title?.let { title ->
                    addTitleView(layout, IdsNav.toolbarTitle, title, toolbarOptions.titleTextStyle, color, accessibilityHeading = true,
                            singleLine = toolbarOptions.titleSingleLine)
                }
                toolbarOptions.subTitle?.let { title ->
                    val c = toolbar.context.getColor(ColorIds.textColorSecondary)
                    addTitleView(layout, IdsNav.toolbarSubtitle, title, StyleIds.subtitle, c)
                }
                toolbar.addView(layout, 0)
            } catch (t: IllegalStateException) {
                Logger.error(t)
            }
        }
        // The built-in title and subtitle are cleared because the added TextViews carry the texts.
        toolbar.title = null
        toolbar.subtitle = null


        toolbarOptions.overflowIcon?.let {
            toolbar.overflowIcon = ContextCompat.getDrawable(activity, it)
        }
        // The same colour precedence as the title views is also applied to the toolbar's built-in
        // title colours. The toolbar background is made transparent so the app bar's background
        // shows through.
        val color = toolbarOptions.colorAttr?.let { res -> ColorResolver.getColor(toolbar.context, res) }
            ?: toolbarOptions.color
            ?: defaultToolbarOptions.colorAttr?.let { res -> ColorResolver.getColor(toolbar.context, res) }
            ?: defaultToolbarOptions.color
            ?: 0
        toolbar.setTitleTextColor(color)
        toolbar.setSubtitleTextColor(color)
        toolbar.setBackgroundResource(android.R.color.transparent)
    }

    /**
     * Cases: hideNavigationIcon clears both icon and listener. With a drawer, a pushed screen
     * locks the drawer closed and gets the back icon with a pop listener, while a root screen
     * unlocks it and gets the menu icon with a listener that opens the drawer. Without a drawer,
     * the icon is the option's, else the default back icon. If both are null on a pushed screen,
     * the default menu icon is used with a pop listener.
     */
    private fun applyToolbarNavigation(toolbar: Toolbar, toolbarOptions: ToolbarConfig) {
        // The toolbar is not made a separate keyboard cluster, and touch mode does not stop its
        // children from taking focus.
        toolbar.isKeyboardNavigationCluster = false
        toolbar.touchscreenBlocksFocus = false
        if (toolbarOptions.hideNavigationIcon) {
            toolbar.navigationIcon = null
            toolbar.setNavigationOnClickListener(null)
            return
        }

        var icon = toolbarOptions.navigationIcon ?: defaultToolbarOptions.defaultBackIcon
        var onClick = toolbarOptions.navigationClickListener ?: defaultToolbarOptions.navigationClickListener

        if (drawerLayout != null) {
            // A missing navigator makes this comparison false, so the screen is handled as a root:
            // the drawer is unlocked and the menu icon is shown.
            if (navigator?.isRootFragment() == false) {
                drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
                onClick = toolbarOptions.navigationClickListener
                    ?: View.OnClickListener { popWithOptions() }
                icon = toolbarOptions.navigationIcon ?: defaultToolbarOptions.defaultBackIcon
            } else {
                drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED)
                icon = toolbarOptions.navigationIcon ?: defaultToolbarOptions.defaultMenuIcon
                onClick = toolbarOptions.navigationClickListener
                    ?: View.OnClickListener { drawerLayout.openDrawer(Gravity.START) }
            }
        } else {
            if (icon == null && navigator?.isRootFragment() == false) {
                icon = defaultToolbarOptions.defaultMenuIcon
                onClick = toolbarOptions.navigationClickListener
                    ?: View.OnClickListener { popWithOptions() }
            }
        }
        // The drawable is wrapped and mutated before tinting so the tint stays on this copy, not
        // on other users of the same resource.
        val drawable = icon?.let { AppCompatResources.getDrawable(toolbar.context, it) }?.let { DrawableCompat.wrap(it) }
        drawable?.mutate()
        if (drawable != null) {
            // Tint precedence: this option's iconColorResource colour resource, its iconColor,
            // then the same pair from the defaults, else 0.
            val tint = toolbarOptions.iconColorResource?.let {
                ContextCompat.getColor(toolbar.context, it)
            } ?: toolbarOptions.iconColor
                ?: defaultToolbarOptions.iconColorResource?.let {
                    ContextCompat.getColor(toolbar.context, it)
                }
                ?: defaultToolbarOptions.iconColor
                ?: 0
            DrawableCompat.setTint(drawable, tint)
        }
        // Falls back to the close string when no description is given.
        val contentDescription = toolbarOptions.navigationIconDescription ?: toolbar.context.getString(StringIds.close)
        toolbar.navigationContentDescription = contentDescription
        // Any exception while setting the icon is swallowed, and the click listener is still set
        // after it.
        runCatching {
            toolbar.navigationIcon = drawable
        }
        toolbar.setNavigationOnClickListener(onClick)
    }

    fun currentFragment() = navigator?.currentFragment()
    /**
     * Null when there is no navigator.
     */
    fun fragmentCount() = navigator?.fragments?.size
    /**
     * Matches by class name against each root, so any instance of a root's class counts as root.
     * Returns false when there is no navigator or it has no roots.
     */
    fun isRootFragment(fragment: Fragment): Boolean {
        val navigator = navigator ?: return false
        (navigator.rootFragments ?: return false)
            .forEach {
                if (it.second::class.java.name == fragment::class.java.name) {
                    return true
                }
            }
        return false
    }

    /**
     * The background is made transparent first, then replaced only if the option gives a colour. A
     * null half of the text colour pair becomes 0, which is transparent. Each call with a
     * viewPager2 attaches a new TabLayoutMediator, using the option's strategy or configureTab.
     */
    private fun applyTabLayoutOptions(tabLayout: TabLayout, tabLayoutOptions: TabConfig) {
        tabLayout.setBackgroundResource(android.R.color.transparent)
        tabLayoutOptions.textNormalAndSelectedColors?.let {
            tabLayout.setTabTextColors(it.first ?: 0, it.second ?: 0)
        }
        tabLayoutOptions.indicatorColor?.let {
            tabLayout.setSelectedTabIndicatorColor(it)
        }
        tabLayoutOptions.backgroundColor?.let {
            tabLayout.setBackgroundColor(it)
        }
        tabLayoutOptions.viewPager?.let {
            tabLayout.setupWithViewPager(it)
        }
        tabLayoutOptions.viewPager2?.let {
            TabLayoutMediator(
                tabLayout,
                it,
                tabLayoutOptions.tabConfigurationStrategy
                    ?: TabLayoutMediator.TabConfigurationStrategy { tab, position -> configureTab(tab, position) }
            ).attach()
        }
        tabLayoutOptions.mode?.let {
            tabLayout.tabMode = it
        }
        val isEnabled = tabLayoutOptions.enabled
        val tabCount = tabLayout.tabCount
        // Relies on the tab strip being the layout's first child and each tab's text being its
        // second child. enabled switches all caps for every label; for example, false shows the
        // labels in their own case.
        for (pos in 0 until tabCount) {
            val view = (tabLayout.getChildAt(0) as LinearLayout).getChildAt(pos) as LinearLayout
            val textView = view.getChildAt(1) as TextView
            textView.isAllCaps = isEnabled
        }
    }

    /**
     * The icon and click listener change only when they are given. The colours fall back to the
     * theme's colorAccent and colorOnPrimary, and the tint list from ColorResolver.tintListOf
     * replaces the plain one set just before it.
     */
    private fun applyFabOptions(floatingActionButton: FloatingActionButton, fabOptions: FabConfig) {
        fabOptions.icon?.let {
            floatingActionButton.setImageResource(it)
        }
        val backgroundColor = fabOptions.color ?: ColorResolver.resolveColor(floatingActionButton.context, ColorIds.colorAccent)
        val iconColor = fabOptions.tint ?: ColorResolver.resolveColor(floatingActionButton.context, ColorIds.colorOnPrimary)
        floatingActionButton.imageTintList = ColorStateList.valueOf(iconColor)
        floatingActionButton.backgroundTintList = ColorStateList.valueOf(backgroundColor)
        floatingActionButton.imageTintList = ColorResolver.tintListOf(floatingActionButton.context, iconColor)
        fabOptions.clickListener?.let {
            floatingActionButton.setOnClickListener(it)
        }
    }

    private fun setBottomBarOptions(view: BottomNavigationView, bottomBarOptions: VisibilityOverride) {
    }

    /**
     * t is always this controller at the call site. The bar shows when the navigator is on a root
     * or forceShow is set, but forceHide overrides both. For example, a pushed screen with
     * forceShow shows the bar, and adding forceHide hides it. When shown, its height is
     * bottomBarHeight plus the bottom system bar inset, and the action views return at full scale.
     * When hidden, its height is 0 and the action views shrink away.
     */
    private fun applyBottomBarOptions(
        t: NavigationController,
        b: VisibilityOverride?,
        view: BottomNavigationView,
        animation: Boolean?,
    ) {
        val isOnRootFragment = (t.navigator?.isRootFragment() == true || b?.forceShow == true) && b?.forceHide != true
        val targetHeight: Int

        if (isOnRootFragment) {
            targetHeight = t.bottomBarHeight
            t.setBottomBarOptions(view, t.defaultBottomBarOptions)
            if (b != null) {
                t.setBottomBarOptions(view, b)
            }
            t.bottomActionViews?.forEach {
                it.visibility = View.VISIBLE
                FadeScaleAnimator.fadeAndScale(it, 1f, 1f).start()
            }

            // The inset is 0 when the root window insets are not available yet.
            view.layoutParams?.height = t.bottomBarHeight + (ViewCompat.getRootWindowInsets(
                view)?.getSystemBarsInsets()?.bottom
                ?: 0)
        } else {
            t.bottomActionViews?.forEach {
                val animator = FadeScaleAnimator.fadeAndScale(it, 0f, 0f)
                // Each view is made GONE once its shrink animation finishes, unless that animation
                // was cancelled.
                animator.addListener(HideOnAnimationEndListener(it))
                animator.start()
            }

            view.layoutParams?.height = 0
            targetHeight = 0
        }

        // When animation is true, an AutoTransition of 200 ms runs over the bar. The current
        // NavFragment is then given targetHeight, which leaves out the system inset.
        if (animation == true) {
            val transition = AutoTransition()
            transition.setDuration(200)
            transition.setOrdering(TransitionSet.ORDERING_TOGETHER)
            TransitionManager.beginDelayedTransition(view, transition)
        }
        (t.currentFragment() as? NavFragment)?.bottomHeightSet(targetHeight)
    }

    /**
     * The app bar itself goes to wrap content, so the visibility of its children decides its real
     * size. height only picks the top padding (the status bar height when it is not 0) and the
     * value reported to the current NavFragment. For example, height 312 with a 72 px status bar
     * reports 384, and height 0 reports 0.
     */
    fun updateAppBarHeight(height: Int, animation: Boolean) {
        appBarLayout?.let { appBar ->
            appBar.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            collapsingToolbarLayout?.minimumHeight = 0
            val topPadding = if (height != 0) StatusBar.height else 0
            appBar.setPadding(appBar.paddingLeft, topPadding, appBar.paddingRight, appBar.paddingBottom)
            // The 150 ms transition runs only for left-to-right locales and only when a toolbar
            // exists; it targets both the toolbar and the app bar.
            val isLeftToRight = TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) != View.LAYOUT_DIRECTION_RTL
            val toolbar = toolbar
            if (animation && isLeftToRight && toolbar != null) {
                val transition = AutoTransition()
                transition.setDuration(150)
                transition.setOrdering(TransitionSet.ORDERING_TOGETHER)
                transition.addTarget(toolbar)
                transition.addTarget(appBar)
                TransitionManager.beginDelayedTransition(appBar, transition)
            }
        }
        (currentFragment() as? NavFragment)?.toolbarHeightSet(if (height != 0) height + StatusBar.height else 0)
    }

    fun <T : Fragment> navigateTo(fragment: T) {
        navigateWithResult(fragment)
    }

    /**
     * When a callback is given, it fills a FragmentResultHolder, which is registered on the
     * current fragment (the one being left) before navigating, so a result sent later with the
     * holder's key reaches it. With no current fragment, the callback is never run.
     */
    fun <T : Fragment> navigateWithResult(fragment: T,
                                          bundle: Bundle? = null,
                                          options: TransactionOptions? = navigator?.defaultTransactionOptions,
                                          callback: (FragmentResultHolder.() -> Unit)? = null) {
        Logger.info("Attempting to navigate to fragment ${fragment::class.simpleName}")
        if (fragment.arguments == null) {
            fragment.arguments = bundle
        } else {
            bundle?.let { fragment.arguments?.putAll(it) }
        }
        if (callback != null) {
            currentFragment()?.let { fragment ->
                val holder = FragmentResultHolder()
                callback(holder)
                holder.registerOn(fragment)
            }
        }
        navigator?.let { navigator ->
            val rootFragments = navigator.rootFragments
            // Matching is by class name. Navigating to a root class switches to that tab and
            // passes the given instance's arguments to switchTab; the instance is not shown.
            val rootFragment = rootFragments?.find { it.second::class.java.name == fragment::class.java.name }

            // Under a SwitchHandler, a root class switches to its tab, and any other fragment is
            // pushed, with push errors reported. Under an EmptyFragNavHandler, it pops to root
            // when exactly one of "is the current fragment" and "is a root class" holds; otherwise
            // it pushes. For example, a non-root fragment that is not current is pushed. Using the
            // when as an expression, through the trailing let, makes the compiler demand a branch
            // for every handler type.
            when (navigator.currentSwitchHandler) {
                is SwitchHandler -> {
                    if (rootFragment != null) {
                        navigator.switchTab(rootFragments.indexOf(rootFragment), options, fragment.arguments)
                    } else {
                        try {
                            navigator.pushFragment(fragment, options)
                        } catch (e: Exception) {
                            Logger.report(e)
                        }
                    }
                }
                is EmptyFragNavHandler -> {
                    if ((navigator.currentFragment() == fragment) != (rootFragment != null)) {
                        navigator.popToRoot()
                    } else {
                        try {
                            navigator.pushFragment(fragment, options)
                        } catch (e: Exception) {
                            Logger.report(e)
                        }
                    }
                }
                is UnsupportedSwitchHandler -> TODO()
            }.let { }

            // For a root class, the remote-config check uses the stored root instance, not the one
            // passed in.
            val _rootFragment = rootFragment?.second as? NavFragment ?: fragment as? NavFragment
            Logger.debug("Is the fragment a navigation fragment ?")
            _rootFragment?.let {
                Logger.debug("Fragment is a NavigationFragment, checking if it needs remote config")
                if (it.needsRemoteConfig) {
                    Logger.debug("fragment needs remote config, calling callback.")
                    remoteConfigCallback?.onAttached(it)
                }
            }
        }
    }

    /**
     * Inside navigateWithResult's callback, the caller sets requestKey and the listener; the
     * default listener ignores results. registerOn uses the fragment-ktx listener, which passes
     * only the bundle on and drops the key.
     */
    class FragmentResultHolder {
        var requestKey: String = ""
        private var resultListener: (Bundle) -> Unit = { }

        fun setResultListener(block: (Bundle) -> Unit) {
            this.resultListener = block
        }

        fun registerOn(fragment: Fragment) {
            fragment.setFragmentResultListener(requestKey) { key, bundle ->
                resultListener(bundle)
            }
        }
    }

    fun <T : Fragment> navigateToClass(fragmentClass: KClass<T>) {
        navigateToClassWithArgs(fragmentClass)
    }

    /**
     * Follows the same dispatch as navigateWithResult but by class, with no instance involved.
     * Under an EmptyFragNavHandler, isNotCurrent is true only when some other class is current. It
     * pops to root when that equals the class being a root. For example, a non-root class that is
     * already current gives false equals false, which pops to root.
     */
    fun <T : Fragment> navigateToClassWithArgs(fragmentClass: KClass<T>, args: Bundle? = null, options: TransactionOptions? = navigator?.defaultTransactionOptions) {
        Logger.info("Attempting to navigate to fragment $fragmentClass")
        val rootFragments = navigator?.rootFragments
        val rootFragment = rootFragments?.find { it.second::class.java.name == fragmentClass.java.name }
        val currentFragment = navigator?.currentFragment()
        when (navigator?.currentSwitchHandler) {
            is SwitchHandler -> {
                if (rootFragment != null) {
                    navigator?.switchTab(rootFragments.indexOf(rootFragment), options, args)
                } else {
                    navigator?.pushFragmentClass(fragmentClass, args, options)
                }
            }
            is EmptyFragNavHandler -> {
                val isNotCurrent = currentFragment != null && currentFragment::class != fragmentClass
                if (isNotCurrent == (rootFragment != null)) {
                    navigator?.popToRoot()
                } else {
                    navigator?.pushFragmentClass(fragmentClass, options = options)
                }
            }
            is UnsupportedSwitchHandler -> TODO()
            null -> Unit
        }.let { }

        // The NavFragment checked for remote config is the root instance, else the one
        // fragmentInstantiator finds, else a new instance made by reflection, which needs a
        // no-argument constructor. Any failure here is only logged as a warning, after navigation
        // has already happened.
        try {
            val _rootFragment = rootFragment?.second as? NavFragment
                ?: fragmentInstantiator?.findFragment(fragmentClass) as? NavFragment
                ?: fragmentClass.java.newInstance() as? NavFragment

            _rootFragment?.let {
                Logger.debug("Fragment is a NavigationFragment, checking if it needs remote config")
                if (it.needsRemoteConfig) {
                    Logger.debug("fragment needs remote config, calling callback.")
                    remoteConfigCallback?.onAttached(it)
                }
            }
        } catch (th: Throwable) {
            Logger.warn(th, "Could not instantiate fragment to check dependency on FCM.")
        }
    }

    /**
     * Only an exact class match counts, so subclasses do not. Returns false without a navigator.
     */
    fun hasFragment(fragment: Class<*>): Boolean {
        return navigator?.fragments?.find {
            it::class.java == fragment
        } != null
    }

    /**
     * Returns -1 when there is no navigator or it returns null.
     */
    fun findFragmentIndex(fragmentClass: Class<*>): Int {
        return navigator?.findFragmentIndex(fragmentClass) ?: -1
    }

    fun showDialog(dialogFragment: DialogFragment?) {
        navigator?.showDialog(dialogFragment)
    }

    /**
     * Returns false only when the current NavFragment's handler returned false. With no current
     * fragment, or one that is not a NavFragment, it returns true. The two methods below follow
     * the same rule.
     */
    fun handleBackPressed(): Boolean {
        if (!((currentFragment() as? NavFragment)?.onBackPressed() ?: true)) {
            return false
        }
        return true
    }

    fun handleKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        if (!((currentFragment() as? NavFragment)?.onKeyUp(keyCode, event) ?: true)) {
            return false
        }
        return true
    }

    fun handleRootStatePressed(): Boolean {
        if (!((currentFragment() as? NavFragment)?.onRootStatePressed() ?: true)) {
            return false
        }
        return true
    }

    fun saveState(outState: Bundle) {
        navigator?.saveState(outState)
    }

    fun navigateBack() : Boolean {
        return popWithOptions()
    }

    /**
     * For immediate options, the current NavFragment's own transactionOptions() replace them, or
     * null is used when the current fragment is not a NavFragment. It returns true only when the
     * navigator reports a pop. If the navigator throws UnsupportedOperationException, it falls
     * back to popping the activity's fragment back stack at once, when that stack has entries.
     */
    fun popWithOptions(options: TransactionOptions? = TransactionOptions(true)): Boolean {
        return try {
            val opt = if (options != null && options.isImmediate) {
                (navigator?.currentFragment() as? NavFragment)?.transactionOptions()
            } else {
                options
            }
            navigator?.popFragment(opt) == true
        } catch (e: UnsupportedOperationException) {
            if (activity.supportFragmentManager.backStackEntryCount > 0) {
                activity.supportFragmentManager.popBackStackImmediate()
                true
            } else {
                false
            }
        }
    }


    /**
     * If the class is in the stack, it pops to its depth. Otherwise it returns to the tab's root,
     * or does nothing when already there.
     */
    fun popToFragmentClass(fragmentClass: Class<*>) {
        findFragmentIndex(fragmentClass)
            .run {
                if (this > -1) {
                    popBackStackDepth(this)
                } else {
                    popBackStackOrNothing()
                }
            }
    }

    /**
     * Returns true only when it popped. On a root, or with no navigator, the comparison is false,
     * so it returns false.
     */
    fun popBackStackOrNothing(): Boolean {
        return if (navigator?.isRootFragment() == false) {
            navigator?.popToRoot()
            true
        } else {
            false
        }
    }

    /**
     * Declares the exception for Java callers; the navigator is what raises it.
     */
    @Throws(UnsupportedOperationException::class)
    fun popBackStackDepth(popDepth: Int) {
        navigator?.popToDepth(popDepth)
    }

    /**
     * Always pushes a new instance of the class. There is no root-tab check and no remote-config
     * check, unlike navigateToClassWithArgs.
     */
    fun <T : Fragment> openFragmentClass(fragmentClass: KClass<T>, args: Bundle? = null, options: TransactionOptions? = navigator?.defaultTransactionOptions) =
        navigator?.pushFragmentClass(fragmentClass, args, options)

    /**
     * Always pushes, even when the fragment's class is a root. The remote-config check runs after
     * the push attempt, whether or not the push threw.
     */
    fun <T : Fragment> pushFragment(fragment: T, args: Bundle? = null, options: TransactionOptions? = navigator?.defaultTransactionOptions) {
        if (fragment.arguments == null) {
            fragment.arguments = args
        } else {
            args?.let { fragment.arguments?.putAll(it) }
        }
        navigator?.let {
            try {
                it.pushFragment(fragment, options)
            } catch (e: Exception) {
                Logger.report(e)
            }
            (fragment as? NavFragment)?.let { navFragment ->
                if (navFragment.needsRemoteConfig) {
                    remoteConfigCallback?.onAttached(navFragment)
                }
            }
        }
    }

    fun clearBackStack() {
        navigator?.clearBackStack()
    }

    /**
     * Scales by densityDpi / 160. For example, 4 dp at 420 dpi gives 4 × 2.625 = 10.5 px.
     */
    fun dpToPx(context: Context, size: Int): Float {
        return size * (context.resources.displayMetrics.densityDpi / 160f)
    }

    /**
     * Applies a whole screen configuration in one pass. Toolbar and tab options go into a single
     * posted app bar update, so neither hides the other. A null config from any hasX call hides
     * that part.
     */
    fun applyInteractions(interactions: FullNavConfig, animation: Boolean?) {
        appBarLayout?.let { postAppBarUpdate(it, interactions.hasToolbar(), interactions.hasTabLayout(), animation == true) }
        bottomNavigationView?.let { postBottomBarUpdate(it, interactions.hasBottomBar(), animation) }
        floatingActionButton?.let { updateFab(it, interactions.hasFAB(), animation) }
    }

    /**
     * Builds a fresh navigator on every call and replaces the old one only at the end, after it is
     * fully set up. With the bottom bar strategy, the navigator is given the bottom view;
     * otherwise it runs in root-fragments-only mode. It starts on tab 0 and uses the animation
     * resources for its default transactions.
     */
    fun setRootFragments(rootFragments: List<Pair<MenuItem, Fragment>>, withBottomBarNavigationStrategy: Boolean? = false) {
        val navigator = BackStackNavigator(activity.supportFragmentManager, fragmentContainerId)

        if (withBottomBarNavigationStrategy == true) {
            navigator.setBottomBar(bottomNavigationView)
        } else {
            navigator.setRootFragmentsOnly(true)
        }
        navigator.rootFragments = rootFragments
        navigator.setTabListener(TabChangeListener(rootFragments, this))
        // The committer selects the bottom item paired with the committed index. The order of
        // rootFragments must therefore match the tab indices.
        navigator.setCommitter(
            SwitchHandler(
            BackStackCommitter { index, _ ->
                bottomNavigationView?.selectedItemId = rootFragments[index].first.itemId
            }))

        navigator.setCurrentTab(0)
        navigator.defaultTransactionOptions = TransactionOptions.Builder()
            .customAnimations(AnimResIds.enterAnim, AnimResIds.exitAnim,
                AnimResIds.enterAnim, AnimResIds.exitAnim)
            .build()

        this.navigator = navigator
    }

    /**
     * Inflates a new search bar binding each time and keeps it as the latest, for hideSearchView.
     */
    fun inflateBinding(): SearchBinding {
        return SearchBinding.inflate(activity.layoutInflater).also {
            binding = it
        }
    }

    private fun configureTab(tab: TabLayout.Tab, i: Int) {
    }

    /**
     * t is the controller and z is the animation flag. Visibility and height follow the screen's
     * own options. The contents come from those options, or from the defaults when they are null,
     * even for parts being hidden. Order: elevation, visibility and height, the view above the
     * pager, scroll flags, toolbar, navigation and tabs, height update, background crossfade, then
     * search.
     */
    private fun applyAppBarOptions(
        toolbarOptions: ToolbarConfig?,
        layout: AppBarLayout,
        tabLayoutOptions: TabConfig?,
        t: NavigationController,
        z: Boolean,
    ) {
        // A given elevation is used as pixels; otherwise it is 4 dp converted with dpToPx.
        toolbarOptions?.elevation?.let {
            ViewCompat.setElevation(layout, it.toFloat())
        } ?: run {
            ViewCompat.setElevation(layout, t.dpToPx(layout.context, 4))
        }

        val targetHeight: Int
        // For example, toolbar only gives toolbarHeight, tabs only give tabLayoutHeight with the
        // toolbar and collapsing layout GONE, and neither gives 0 with all three GONE.
        when {
            toolbarOptions == null && tabLayoutOptions == null -> {
                targetHeight = 0
                t.collapsingToolbarLayout?.visibility = View.GONE
                t.toolbar?.visibility = View.GONE
                t.tabLayout?.visibility = View.GONE
            }
            toolbarOptions != null && tabLayoutOptions != null -> {
                targetHeight = t.toolbarHeight + t.tabLayoutHeight
                t.collapsingToolbarLayout?.visibility = View.VISIBLE
                t.toolbar?.visibility = View.VISIBLE
                t.tabLayout?.visibility = View.VISIBLE
            }
            else -> {
                var height = 0
                if (toolbarOptions != null) {
                    height += t.toolbarHeight
                    t.collapsingToolbarLayout?.visibility = View.VISIBLE
                    t.toolbar?.visibility = View.VISIBLE
                } else {
                    t.collapsingToolbarLayout?.visibility = View.GONE
                    t.toolbar?.visibility = View.GONE
                }
                if (tabLayoutOptions != null) {
                    height += t.tabLayoutHeight
                    t.tabLayout?.visibility = View.VISIBLE
                } else {
                    t.tabLayout?.visibility = View.GONE
                }
                targetHeight = height
            }
        }


        // manage scrolling - addView over a fragment layout view
        (layout.findViewById<ViewGroup>(IdsNav.appBarAbove))?.let {
            // removeView returns Unit, so the chain is null only when there is no collapsing
            // layout; then the app bar itself is used.
            t.collapsingToolbarLayout?.removeView(it) ?: layout.removeView(it)
        }

        // The view sits under the toolbar through a top margin of toolbarHeight. It goes at index
        // 0 of the collapsing layout, or at index 1 of the app bar. Its height is the option's
        // abovePagerViewHeight, or else its measured height with no limits. For example, with a
        // 168 px toolbar and a view measured at 200 px, the total is 368.
        val targetHeight2 = toolbarOptions?.abovePagerView?.let { abovePagerView ->
            abovePagerView.id = IdsNav.appBarAbove
            abovePagerView.layoutParams = CollapsingToolbarLayout.LayoutParams(
                CollapsingToolbarLayout.LayoutParams.MATCH_PARENT,
                CollapsingToolbarLayout.LayoutParams.WRAP_CONTENT
            ).also {
                it.setMargins(it.leftMargin,
                    t.toolbarHeight,
                    it.rightMargin,
                    it.bottomMargin)
            }
            t.collapsingToolbarLayout?.addView(abovePagerView, 0) ?: layout.addView(abovePagerView, 1)
            abovePagerView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
            toolbarOptions.abovePagerViewHeight ?: abovePagerView.measuredHeight
        } ?: 0

        // Scrollable: the collapsing layout scrolls away until it is collapsed. Otherwise it stays
        // fixed. The cast requires the collapsing layout to be a direct child of the AppBarLayout.
        t.collapsingToolbarLayout?.let {
            (it.layoutParams as AppBarLayout.LayoutParams).scrollFlags =
                if (toolbarOptions?.scrollableAbovePagerView == true) {
                    AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL or AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED
                } else {
                    AppBarLayout.LayoutParams.SCROLL_FLAG_NO_SCROLL
                }
        }


        t.toolbar?.let { t.applyToolbarOptions(it, toolbarOptions ?: t.defaultToolbarOptions) }
        t.toolbar?.let { t.applyToolbarNavigation(it, toolbarOptions ?: t.defaultToolbarOptions) }
        t.tabLayout?.let { t.applyTabLayoutOptions(it, tabLayoutOptions ?: t.defaultTabLayoutOptions) }

        t.updateAppBarHeight(targetHeight + targetHeight2, z)

        // Background precedence: the option's resource, the option's colour, the default's
        // resource, then the default's colour. If none is set, the background is left as it is. A
        // new background crossfades from the current one over 300 ms, on the app bar or, without
        // one, on the toolbar.
        var bgDrawable: Drawable? = null
        toolbarOptions?.backgroundResource?.let {
            bgDrawable = ContextCompat.getDrawable(layout.context, it)
        }
        if (bgDrawable == null) {
            toolbarOptions?.bgColor?.let {
                bgDrawable = ColorDrawable(it)
            }
        }
        if (bgDrawable == null) {
            bgDrawable = t.defaultToolbarOptions.run {
                backgroundResource?.let {
                    ContextCompat.getDrawable(layout.context, it)
                } ?: bgColor?.let { color -> ColorDrawable(color) }
            }
        }
        bgDrawable?.let { drawable ->
            (t.appBarLayout ?: t.toolbar)?.apply {
                val tDrawable = arrayOfNulls<Drawable>(2)
                tDrawable[0] = background
                tDrawable[1] = drawable

                val transition = TransitionDrawable(tDrawable)
                background = transition
                transition.startTransition(300)
            }
        }

        // With a search listener, the previous search bar view is removed and a new binding is
        // inflated. It is shown at once when always visible; otherwise it waits behind a menu
        // item. Without a listener, the whole toolbar menu is cleared and the last binding is
        // hidden.
        toolbarOptions?.searchListener?.let { searchListener ->
            Logger.debug("toolbarOptions?.searchListener")
            Logger.debug("toolbar?.menu : ${t.toolbar?.menu}")

            val onClick = toolbarOptions.navigationClickListener ?: View.OnClickListener { t.popWithOptions() }
            layout.findViewById<ViewGroup>(IdsNav.searchBar)?.let {
                t.collapsingToolbarLayout?.removeView(it) ?: layout.removeView(it)
            }
            val binding = t.inflateBinding()
            if (toolbarOptions.searchAlwaysVisible) {
                t.showSearchView(binding, searchListener, toolbarOptions.searchAlwaysVisible, toolbarOptions.searchQuery,
                        onClick, toolbarOptions.searchHintTextRes)
                Unit
            } else {
                // the menu item is added once the toolbar is laid out
                t.toolbar?.post {
                    addSearchMenuItem(t, toolbarOptions, binding, searchListener, onClick)
                }
            }
        } ?: run {
            t.toolbar?.menu?.clear()
            t.hideSearchView(t.binding, toolbarOptions?.searchAlwaysVisible == true)
        }
    }

    /**
     * Adds an always-shown action item with the fixed search id. Tapping it opens the search view
     * with the same binding and options, and returning true consumes the click.
     */
    private fun addSearchMenuItem(t: NavigationController, toolbarOptions: ToolbarConfig, binding: SearchBinding,
                                  searchListener: (CharSequence) -> Unit, onClick: View.OnClickListener) {
        t.toolbar
            ?.menu
            ?.add(
                Menu.NONE,
                IdsNav.searchMenu,
                Menu.NONE,
                "search"
            )?.also { mi ->
                mi.setIcon(DrawableIds.ic_search)
                mi.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
                mi.setOnMenuItemClickListener {
                    t.showSearchView(binding, searchListener, toolbarOptions.searchAlwaysVisible, toolbarOptions.searchQuery,
                            onClick, toolbarOptions.searchHintTextRes)
                    true
                }
                Logger.debug("mi $mi")
            }
    }

    companion object {
        /** The controller of the screen shown last (set by the navigation host fragment). */
        var current: NavigationController? = null
            private set

        /**
         * Overwrites current with no check; nothing in this class resets it to null.
         */
        fun attach(navigationController: NavigationController) {
            current = navigationController
        }

        /** Leaves the screen shown in [controller]: its stack pops once. */
        fun navigateUp(controller: NavigationController) = controller.navigateBack()
    }

    /**
     * A cancel flag is set once and never reset. If a shrink animation is cancelled partway, its
     * view stays visible instead of going GONE.
     */
    private class HideOnAnimationEndListener(
        private val view: View
    ) : Animator.AnimatorListener {
        var cancelled: Boolean = false

        override fun onAnimationCancel(animation: Animator) {
            cancelled = true
        }

        override fun onAnimationStart(animation: Animator) {
        }

        override fun onAnimationEnd(animation: Animator) {
            if (!cancelled) {
                view.visibility = View.GONE
            }
        }

        override fun onAnimationRepeat(animation: Animator) {
        }
    }

    /**
     * Fragment transactions are only logged, with their arguments shown only when not empty. Tab
     * transactions check the bottom item for that index and then notify onTabChange. An index
     * outside the list skips the check but still notifies.
     */
    private class TabChangeListener(
        private val tabFragments: List<Pair<MenuItem, Fragment>>,
        private val controller: NavigationController
    ) : BackStackNavigator.TransactionListener {
        override fun onFragmentTransaction(fragment: Fragment?, transactionType: BackStackNavigator.TransactionType) {
            Logger.debug("Fragment : $transactionType -  $fragment")
            val arguments = (fragment?.arguments?.let { it }?.takeIf { !it.isEmpty })
            Logger.debug("->         $arguments")
        }

        override fun onTabTransaction(fragment: Fragment?, index: Int) {
            Logger.debug("Tab Fragment : $index - $fragment")

            tabFragments.getOrNull(index)?.let { rootFragment ->
                rootFragment.first?.let { mi ->
                    controller.bottomNavigationView?.menu?.findItem(mi.itemId)?.let {
                        it.isChecked = true
                    }
                }
            }
            controller.onTabChange.onTabChanged(index)
        }
    }
}
