/*
 * Base activity that relays its create, start, resume and destroy callbacks to a list of lifecycle
 * listeners, keeps track of the current fragment, tints visible menu items and hides the keyboard
 * on finish. Navigation intents are built from the package name plus a suffix, and they fall back
 * to an explicit activity class when nothing resolves that action.
 */
package com.`is`.android.views.base

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.content.pm.PackageManager
import androidx.fragment.app.Fragment
import app.map.FragmentNavigator
import app.map.UiHelper
import app.util.ui.KeyboardHelper
import com.calberio.core.util.ThemedActivity
import com.`is`.android.views.MainCalbeRio

open class BaseActivity : ThemedActivity(), NetworkChangeListener {

    private var currentFragment: Fragment? = null

    /**
     * Listeners get events in callback order, and the list is emptied in onDestroy, so nothing is
     * notified afterwards.
     */
    private val behaviours = mutableListOf<LifecycleListener>()

    override fun finish() {
        KeyboardHelper.hideKeyboard(this)
        super.finish()
    }

    fun getCurrentFragment(): Fragment? = currentFragment

    @JvmOverloads
    fun <T : BaseActivity> getIntentOrDefault(suffix: String = "MAIN", defaultActivity: Class<T>? = null): Intent {
        val defaultClass = defaultActivity ?: MainCalbeRio::class.java
        val packageManager: PackageManager = this.packageManager
        var intent = Intent(packageName + "." + suffix)
        if (intent.resolveActivity(packageManager) == null) {
            intent = Intent(this, defaultClass)
        }
        // Assignment replaces any flags already set instead of adding to them.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        // The current activity's extras are carried over, so the target sees the same input.
        val bundle = getIntent()?.extras
        if (bundle != null) {
            intent.putExtras(bundle)
        }
        return intent
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        behaviours.forEach {
            it.onLifecycleEvent(LifecycleEvent.CREATE)
        }
    }

    override fun onDestroy() {
        behaviours.forEach {
            it.onLifecycleEvent(LifecycleEvent.DESTROY)
        }
        // The list is cleared only after the DESTROY dispatch, so every listener still receives
        // that event.
        removeBehaviours()
        super.onDestroy()
    }

    override fun onNetworkChanged(hasConnectivity: Boolean) {
    }

    override fun onPostResume() {
        super.onPostResume()
    }

    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
        menu?.let {
            // Only visible items are tinted; hidden ones keep their original look.
            for (i in 0 until it.size()) {
                val item = it.getItem(i)
                if (item != null && item.isVisible) {
                    UiHelper.tintMenuItem(this, item)
                }
            }
        }

        return super.onPrepareOptionsMenu(menu)
    }

    override fun onResume() {
        super.onResume()
        behaviours.forEach {
            it.onLifecycleEvent(LifecycleEvent.RESUME)
        }
    }

    override fun onStart() {
        super.onStart()
        behaviours.forEach {
            it.onLifecycleEvent(LifecycleEvent.START)
        }
    }

    override fun onStop() {
        super.onStop()
    }

    fun removeBehaviours() {
        behaviours.clear()
    }

    /**
     * Unlike getIntentOrDefault, this starts the activity directly and adds no flags or extras.
     */
    fun <T : BaseActivity> resolveIntentOrDefault(suffix: String, defaultActivity: Class<T>) {
        val packageManager: PackageManager = this.packageManager
        val resolvedIntent = Intent(packageName + "." + suffix)
        startActivity(if (resolvedIntent.resolveActivity(packageManager) == null) Intent(this, defaultActivity) else resolvedIntent)
    }

    fun setCurrentFragment(currentFragment: Fragment?) {
        this.currentFragment = currentFragment
    }

    fun showHome() {
        UiHelper.hideKeyboard(this)
        resolveIntentOrDefault("MAIN", MainCalbeRio::class.java)
        // The home activity is started first, and only then is this activity closed.
        finish()
    }

    open fun switchFragment(fragment: Fragment) {
        switchFragment(fragment, false)
    }

    fun switchFragment(fragment: Fragment, addToBackStack: Boolean) {
        FragmentNavigator.replaceFragment(this, fragment, addToBackStack)
        // The new fragment is recorded right after the replace request.
        currentFragment = fragment
    }
}
