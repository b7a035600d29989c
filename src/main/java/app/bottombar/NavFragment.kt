/*
 * Base fragment that pads its child views for toolbar and bottom bar heights, tracks the light
 * status bar state, and reports resumes to a host reached through its context. When the view is
 * created, a stored top padding is reapplied, and an inset listener forwards status and navigation
 * bar sizes to fragmentViewChange. The first inset pass across all instances, tracked by a
 * companion flag, also triggers a resume report. The host calls back through toolbarHeightSet,
 * bottomHeightSet and updateNavComponents. Nested fragments get a placeholder exit animation that
 * lasts as long as their parent's pending animation, which is read by reflection.
 */
package app.bottombar

import android.app.Activity
import android.os.Build.VERSION.SDK_INT
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.backstack.TransactionOptions
import app.bottomsheet.NavListener
import dev.chrisbanes.insetter.Insetter
import logging.Logger2
import app.ui.FragmentBatch
import app.util.ui.KeyboardHelper
import app.util3.childViewsOf
import com.google.android.material.appbar.AppBarLayout
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import kotlin.reflect.KClass
import androidx.core.view.WindowInsetsCompat

/** Base class for navigation fragments, handling toolbar and bottom bar paddings, status bar appearance
 * and remote config flags.
 *
 * withNavigationEvents determines whether the host is notified when this fragment is resumed. Defaults to true.
 */
open class NavFragment(withNavigationEvents: Boolean = true) : Fragment(), FullNavConfig {

    /**
     * Checked by both resume reports started from onViewCreated; updateNavComponents ignores it.
     */
    open var navigationEventsEnabled = withNavigationEvents

    private var keyboardUtil: KeyboardHelper? = null

    open val needsRemoteConfig = false
    open val remoteConfigTag = ""

    /**
     * Passed to the host's handleInteractions on each resume report.
     */
    var enableAnimations = true

    /**
     * Receives the raw inset sizes from the listener installed in onViewCreated; only the status
     * bar callback has to be implemented.
     */
    interface ViewChangeListener {

        fun onStatusBarPaddingSet(padding: Int)

        fun onNavigationBarPaddingSet(padding: Int) {}
    }

    open var addStatusBarPadding = false

    open var addNavigationBarPadding = false

    /**
     * Null until the host reports a toolbar height; once set, it is kept, so a view created later
     * gets the same top padding in onViewCreated.
     */
    private var _topPaddingHeight: Int? = null
    val topPaddingHeight: Int get() = _topPaddingHeight ?: 0


    open fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        return false
    }

    /**Used whenever a fragment needs to listen for view change.*/
    open val fragmentViewChange: ViewChangeListener? = null

    /**
     * The state held here is shared by every NavFragment in the process.
     */
    companion object {
        fun setFirstTopPaddingInitialization(value: Boolean) {
            firstTopPaddingInitialization = value
        }

        /** Set by the hosting ThemedActivity: false once it is created, true once it is destroyed. */
        fun setActivityDestroyed(value: Boolean) {
            activityDestroyed = value
        }

        /**
         * Reads the fragment's animation info and its pending animation resource id by reflection,
         * loads that animation and returns its duration. Any failure, such as a missing field, a
         * null info object, a null activity or an unknown resource id, is caught, logged and
         * turned into defValue.
         */
        fun getNextAnimationDuration(fragment: Fragment, defValue: Long): Long {
            return try {
                //mAnimationInfo
                val mAnimationInfo = Fragment::class.java.getDeclaredField("mAnimationInfo")
                // Lets the get call read the field whatever its declared visibility.
                mAnimationInfo.isAccessible = true
                val animationInfo = mAnimationInfo[fragment]


                //mNextAnim
                val mNextAnim =
                    animationInfo!!.javaClass.getDeclaredField("mNextAnim")
                mNextAnim.isAccessible = true
                val auxNextAnim = mNextAnim.getInt(animationInfo)


                //Utilizamos o resourceId do mNextAnim para pegar a animação

                (AnimationUtils.loadAnimation(fragment.activity, auxNextAnim)
                    ?: return defValue).duration
            } catch (e2: Throwable) {
                Logger2.log("Unable to load next animation from parent.")
                defValue
            }
        }

        /**
         * Becomes true after the first inset pass of any instance has reported a resume; only
         * setFirstTopPaddingInitialization resets it.
         */
        private var firstTopPaddingInitialization = false

        private var activityDestroyed = false
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        Logger2.log("onViewCreated")
        super.onViewCreated(view, savedInstanceState)
        // Runs before any padding is applied, so topPaddingViews already sees the behavior chosen
        // for this view.
        setLayoutBehaviour(view)
        // Posted so the report runs after the current pass, and only if the view still exists by
        // then.
        view.viewLifecyclePost {
            if (navigationEventsEnabled) {
                fragmentResumed()
            }
        }

        // Reapplies a toolbar height that was reported before this view was created.
        _topPaddingHeight?.let { height ->
            topPaddingViews.forEach {
                it.setPadding(it.paddingLeft, height, it.paddingRight, it.paddingBottom)
            }
        }

        // Runs on every inset dispatch; the listener only reports sizes and does not pad the view
        // itself.
        Insetter.builder().setOnApplyInsetsListener { _, insets, _ ->
            val value = insets.getInsets(WindowInsetsCompat.Type.statusBars()).top
            val navValue = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
            fragmentViewChange?.onStatusBarPaddingSet(value)
            fragmentViewChange?.onNavigationBarPaddingSet(navValue)

            // Only the first inset pass across all instances reports a resume here, so the host
            // learns of the first screen once insets are known; later instances rely on the posted
            // report above.
            if (!NavFragment.firstTopPaddingInitialization && navigationEventsEnabled) {
                NavFragment.firstTopPaddingInitialization = true
                fragmentResumed()
            }

        }.applyToView(view)
    }

    /**
     * Records whichever of set or clear ran first; later calls leave it unchanged, so
     * restoreStatusBarColor goes back to that first appearance.
     */
    private var hasLightStatusBar: Boolean? = null

    fun Activity.setLightStatusBar() {

        // API 30 and above use WindowInsetsController; older versions flip the systemUiVisibility
        // flag instead.
        if (SDK_INT >= 30) {
            window.insetsController?.setSystemBarsAppearance(
                APPEARANCE_LIGHT_STATUS_BARS,
                APPEARANCE_LIGHT_STATUS_BARS
            )
        } else {
            window.decorView.systemUiVisibility =
                window.decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }
        if (hasLightStatusBar == null) {
            hasLightStatusBar = true
        }
    }

    fun Activity.clearLightStatusBar() {
        if (SDK_INT >= 30) {
            window.insetsController?.setSystemBarsAppearance(0, APPEARANCE_LIGHT_STATUS_BARS)
        } else {
            window.decorView.systemUiVisibility =
                window.decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
        }

        if (hasLightStatusBar == null) {
            hasLightStatusBar = false
        }
    }

    fun Activity.restoreStatusBarColor() {
        // Does nothing while neither helper has run.
        if (hasLightStatusBar == true) {
            setLightStatusBar()
        } else if (hasLightStatusBar == false) {
            clearLightStatusBar()
        }
    }

    /**
     * Ignored while there is no view, so the height is not stored in that case; an unchanged
     * height skips the re-padding.
     */
    open fun toolbarHeightSet(height: Int) {
        view ?: return
        _topPaddingHeight.let {
            if (it == null || it != height) {
                _topPaddingHeight = height
                topPaddingViews.forEach {
                    it.setPadding(it.paddingLeft, height, it.paddingRight, it.paddingBottom)
                }
            }
        }
    }

    /**
     * Empty when the view already uses ScrollingViewBehavior, which offsets it below the app bar;
     * otherwise whatever childViewsOf returns.
     */
    open val topPaddingViews: List<View>
        get() {
            return view?.let {
                if((it.layoutParams as? CoordinatorLayout.LayoutParams)?.behavior is AppBarLayout.ScrollingViewBehavior) listOf()
                else it.childViewsOf()
            } ?: listOf()
        }

    /**
     * Applies only to a view inside a CoordinatorLayout whose toolbar, from hasToolbar, has zero
     * elevation; a null toolbar or any other elevation keeps the current behavior.
     */
    fun setLayoutBehaviour(view: View) {
        val lp = view.layoutParams as? CoordinatorLayout.LayoutParams
        if(hasToolbar()?.elevation == 0f && lp != null) {
            lp.behavior = AppBarLayout.ScrollingViewBehavior()
        }

   }

    /**
     * Unlike the top height, this is stored even without a view, but onViewCreated does not
     * reapply it.
     */
    private var _botPaddingHeight: Int? = null
    val botPaddingHeight: Int get() = _botPaddingHeight ?: 0

    open fun bottomHeightSet(height: Int) {
        _botPaddingHeight = height

        if (view == null) return
        botPaddingViews.forEach {
            it.setPadding(it.paddingLeft, it.paddingTop, it.paddingRight, height)
        }
    }

    open val botPaddingViews: List<View>
        get() = view?.let {
            return it.childViewsOf()
        } ?: listOf()

    open fun notifyArgumentsChanged() {}

    /** Handler for 'back pressed', true if handled, false otherwise. */
    open fun onBackPressed(): Boolean {
        return true
    }

    /** Handler for 'up pressed', true if handled, false otherwise. */
    open fun onRootStatePressed(): Boolean {
        return true
    }

    /**
     * Repeats the resume report whatever navigationEventsEnabled is, then has the activity rebuild
     * its options menu.
     */
    open fun updateNavComponents() {
        fragmentResumed()
        activity?.invalidateOptionsMenu()
    }

    /**
     * Forwards to the host only when the context implements NavigationHandler; runOnUiThread
     * refreshes the menu at once on the UI thread and otherwise queues it there.
     */
    override fun updateNavComponent(option: NavOption, clazz: KClass<out NavOption>?) {
        (context as? NavigationHandler)?.updateNavComponent(option, clazz)
        activity?.runOnUiThread {
            activity?.invalidateOptionsMenu()
        }
    }

    override fun onResume() {
        Logger2.log("onResume")
        super.onResume()
    }

    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? {
        val parent = parentFragment

        // Keeps a nested fragment visible for as long as its parent's next animation runs.
        if (!enter && parent != null) {
            // Falls back to 300 ms when the parent's animation cannot be read.
            val duration =
                getNextAnimationDuration(
                    parent,
                    300L
                )
            // Starts and ends fully opaque, so the animation only keeps the view visible for that
            // duration.
            return AlphaAnimation(1f, 1f).apply { this.duration = duration }
        }

        return super.onCreateAnimation(transit, enter, nextAnim)
    }

    /**
     * Hands this fragment and the animation flag to the host; skipped without notice when the
     * context does not implement NavigationHandler.
     */
    private fun fragmentResumed() {
        Logger2.log("Fragment resumed")
        val tmpNavigationInterface =
            context as? NavigationHandler
        tmpNavigationInterface?.handleInteractions(this, enableAnimations)
    }

    /**
     * Throws fragmentError when the context provides no host.
     */
    fun findNavController(): NavigationController {
        return (context as? NavigationHandler)?.host
            ?: throw fragmentError
    }

    val appBarLayout: AppBarLayout? get() = (context as? NavigationHandler)?.host?.getAppBarLayout()

    fun findBottomSheetFlowController(): NavListener {
        return (activity as? NavListener) ?: throw activityError
    }

    /**
     * The view check runs when the posted action executes, so an action is skipped if the view was
     * destroyed in between.
     */
    fun <V : View> V.viewLifecyclePost(action: V.() -> Unit) {
        post {
            if (this@NavFragment.view != null) {
                action()
            }
        }
    }

    /**
     * Runs in lifecycleScope, so it is cancelled when the fragment is destroyed; the view check
     * also skips the action if the view is gone when the delay ends.
     */
    inline fun <V : View> V.viewLifecyclePostDelayed(durationMilli: Long, crossinline action: V.() -> Unit) {
        lifecycleScope.launch(Dispatchers.Main) {
            delay(durationMilli)
            if (this@NavFragment.view != null) {
                action()
            }
        }
    }

    /**
     * Does nothing if there is no view at call time.
     */
    fun viewLifecyclePostDelayed(durationMilli: Long, action: (View) -> Unit) {
        view?.viewLifecyclePostDelayed(durationMilli, action)
    }

    /**
     * Builds a batch on the child fragment manager, applies the builder and commits it, passing
     * commitNow through to FragmentBatch.
     */
    inline fun addNestedFragments(commitNow: Boolean = false, builder: FragmentBatch.() -> Unit) {
        FragmentBatch(childFragmentManager, commitNow).apply(builder).commit()
    }

    interface FragmentCallback {
        fun onAttached(fragment: NavFragment)
    }

    open fun transactionOptions(): TransactionOptions? = null

}
