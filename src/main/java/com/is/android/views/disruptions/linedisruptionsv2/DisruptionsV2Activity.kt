/*
 * Screen that shows a list of disruptions inside a DisruptionsFragment. Callers open it through
 * start or createIntent, which put the time-filter flag, the Disruptions object and an optional
 * title into the intent extras. The activity reads those extras lazily and creates the fragment
 * only when the fragment manager does not already hold one. Pressing the toolbar's home button
 * closes the screen with RESULT_OK.
 */
package com.`is`.android.views.disruptions.linedisruptionsv2

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import com.`is`.android.domain.disruptions.Disruptions
import com.`is`.android.views.base.BaseActivity
import kn0.ActivityUtils
import wn0.DisruptionsFragment

class DisruptionsV2Activity : BaseActivity() {

    companion object {
        private const val KEY_TIME_FILTER_CURRENT = "time_filter_current"
        private const val KEY_DISRUPTIONS = "disruptions"
        private const val KEY_TITLE = "title"

        fun start(context: Context, timeFilterCurrent: Boolean, disruptions: Disruptions, title: String?) {
            context.startActivity(createIntent(context, timeFilterCurrent, disruptions, title))
        }

        fun createIntent(context: Context, timeFilterCurrent: Boolean, disruptions: Disruptions, title: String?): Intent {
            return Intent(context, DisruptionsV2Activity::class.java).apply {
                putExtra(KEY_TIME_FILTER_CURRENT, timeFilterCurrent)
                // Disruptions travels as a Parcelable extra and is read back with getParcelable.
                putExtra(KEY_DISRUPTIONS, disruptions)
                putExtra(KEY_TITLE, title)
            }
        }
    }

    /**
     * Read lazily because the intent only exists once the activity is created; missing extras give
     * false.
     */
    private val timeFilterCurrent by lazy { intent?.extras?.getBoolean(KEY_TIME_FILTER_CURRENT) ?: false }
    private val disruptions by lazy { intent?.extras?.getParcelable<Disruptions>(KEY_DISRUPTIONS) }
    private val screenTitle by lazy { intent?.extras?.getString(KEY_TITLE) }

    private var disruptionsFragment: DisruptionsFragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(wb0.LayoutResources.activityDisruptionsV2)

        // A null title is shown as an empty toolbar title, and setTitle is then skipped.
        ActivityUtils.setToolbar(this, wb0.IdResources.toolbar, screenTitle ?: "", ActivityUtils.ToolbarStyle.DEFAULT)
        screenTitle?.let { setTitle(it) }

        // After a configuration change the fragment manager restores the existing fragment, so it
        // is reused and not added a second time.
        disruptionsFragment =
            supportFragmentManager.findFragmentById(wb0.IdResources.fragmentContainer) as DisruptionsFragment?

        if (disruptionsFragment == null) {
            disruptionsFragment =
                DisruptionsFragment.newInstance(null, timeFilterCurrent, true, disruptions, null, false, null, null, null)
            supportFragmentManager.beginTransaction()
                .replace(wb0.IdResources.fragmentContainer, disruptionsFragment!!).commit()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == android.R.id.home) {
            // The home button ends the screen with RESULT_OK instead of only navigating up.
            setResult(Activity.RESULT_OK)
            finish()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

}
