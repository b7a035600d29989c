/*
 * Base activity that prepares the window and app state before content is shown. It picks the theme
 * stored in preferences, applies the locale configuration and split install in attachBaseContext,
 * loads the feature modules from useModules and draws behind a transparent status bar. The status
 * bar height from window insets is copied into SharedState.counter on every dispatch. On the first
 * dispatch only, that height also becomes the top padding of the toolbar and of an optional top
 * inset view. It also tells NavFragment when the activity is created and destroyed, and clears a
 * shared companion flag on every pause.
 */
package com.calberio.core.util

import android.content.Context
import android.content.SharedPreferences
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowInsetsController
import app.bottombar.NavFragment
import app.features.load
import app.locale2.LocaleHelper
import app.resources4.StyleIds
import app.resources6.AppResources
import app.resources6.ViewIds
import app.ui.FragmentBatch
import app.util.getResourceId
import app.util.ui.SharedState
import com.google.android.material.appbar.AppBarLayout
import com.google.android.play.core.splitcompat.SplitCompat
import org.koin.android.ext.android.get
import androidx.appcompat.app.AppCompatActivity
import org.koin.core.module.Module
import timber.log.Timber
import org.koin.androidx.fragment.android.setupKoinFragmentFactory
import androidx.core.view.WindowInsetsCompat
import androidx.core.app.ActivityCompat

open class ThemedActivity: AppCompatActivity() {

    companion object {
        /**
         * Shared by all instances: it starts true, can be changed through the setter and becomes
         * false on any pause.
         */
        private var notResumedFromInstantAppActivity = true
        public fun setNotResumedFromInstantAppActivity(value: Boolean) {
            notResumedFromInstantAppActivity = value
        }
    }

    /**
     * Records that the first inset dispatch has already padded the top views, so later dispatches
     * skip the padding.
     */
    private var topPaddingFirstTime = false
    private val preferences: SharedPreferences by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        get<SharedPreferences>()
    }
    open fun useModules(): List<Module> = emptyList()

    private val loadFeatures by lazy {
        useModules().load()
    }


    private fun injectFeatures() = loadFeatures

    private fun setStatusBarPaddingAndTransparency() {
        // These flags let content extend under the status bar, which is made fully transparent
        // below; the insets listener then pads the top views.
        window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN

        if (resources.getBoolean(AppResources.lightStatusBar))
            setLightStatusBar()
        else
            clearLightStatusBar()
        window.statusBarColor = Color.TRANSPARENT
    }

    fun setLightStatusBar() {
        // On API 30 and above, only the light-status-bar bit is set through the mask; older
        // versions OR the same bit into systemUiVisibility, keeping the other flags.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            window.insetsController?.setSystemBarsAppearance(
                WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS,
                WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS
            )
        } else {
            var flags = window.decorView.systemUiVisibility
            flags = flags or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            window.decorView.systemUiVisibility = flags
        }
    }

    fun clearLightStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // Passing 0 with the light-status-bar mask clears just that bit; the older path masks
            // it out with the inverted flag.
            window.insetsController?.setSystemBarsAppearance(
                0,
                WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS
            )
        } else {
            var flags = window.decorView.systemUiVisibility
            flags = flags and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
            window.decorView.systemUiVisibility = flags
        }
    }

    /**
     * Runs the caller's block on one batch and commits it once at the end.
     */
    fun addNestedFragments(builder: FragmentBatch.() -> Unit) =
        with(FragmentBatch(supportFragmentManager)) {
            builder()
            commit()
        }

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        // The override configuration has to be applied here, before resources are first read;
        // SplitCompat then makes split-installed code and resources reachable from this activity.
        super.applyOverrideConfiguration(LocaleHelper.createConfiguration(base))
        SplitCompat.installActivity(this)
    }

    private fun applyWindowInsets() {
        dev.chrisbanes.insetter.Insetter.builder().setOnApplyInsetsListener { _, insets, _ ->
            val statusBarHeight = insets.getInsets(WindowInsetsCompat.Type.statusBars()).top
            // Updated on every dispatch, unlike the padding below.
            SharedState.counter = statusBarHeight
            if (!topPaddingFirstTime) {
                topPaddingFirstTime = true
                // Falls back to a plain view with the fallback id when no AppBarLayout is found.
                val toolbar = findViewById<AppBarLayout>(ViewIds.appBarLayout)
                    ?: findViewById<View>(ViewIds.toolbarFallback)
                toolbar?.let {
                    it.setPadding(
                        it.paddingLeft,
                        statusBarHeight,
                        it.paddingRight,
                        it.paddingBottom
                    )
                }

                findViewById<View>(ViewIds.topInsetView)?.let {
                    it.setPadding(
                        it.paddingLeft,
                        statusBarHeight,
                        it.paddingRight,
                        it.paddingBottom
                    )
                }
            }
        }.applyToView(ActivityCompat.requireViewById<View>(this, android.R.id.content))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme is set before super.onCreate so it is in effect when views inflate; a missing
        // preference or a null id falls back to AppTheme.
        val theme = preferences.getString("pref_realm_theme", null)
        // inject settings to use the right theme according to realm choice.
        val themeId = theme?.let { getResourceId(it, "style") }
        Timber.d("Setting theme {$theme} - id : {$themeId}")
        setTheme(themeId ?: StyleIds.AppTheme)
        // The Koin fragment factory has to be in place before super.onCreate, which may recreate
        // saved fragments.
        setupKoinFragmentFactory(null)
        super.onCreate(savedInstanceState)
        // Module loading runs after super.onCreate and before the window and inset setup.
        injectFeatures()
        NavFragment.setActivityDestroyed(false)
        setStatusBarPaddingAndTransparency()
        applyWindowInsets()
    }

    override fun onDestroy() {
        super.onDestroy()
        NavFragment.setActivityDestroyed(true)
    }

    override fun onPause() {
        super.onPause()
        notResumedFromInstantAppActivity = false
    }
}
