/*
 * Base fragment that shows tab pages in a pager and exposes its tab configuration through the
 * hasTabLayout override. onCreate gets the adapter from the subclass's buildAdapter. onCreateView
 * inflates the layout, finds the view with id pager and calls init, which attaches the adapter and
 * fills tabsBuilder. setLayout must be called before the view is created to take effect.
 */
package com.calberio.core.utilities.fragment

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import app.bottombar.NavFragment
import app.bottombar.TabConfig
import app.util.applyNavBarPadding
import com.calberio.core.utilities.R

abstract class PagerTabFragment : NavFragment() {
    lateinit var pager: RtlViewPager
    var pagerAdapter: TabPagerAdapter? = null
    var hasSlided = false

    private var layout: Int? = null

    private var tabsBuilder: TabConfig.TabConfigBuilder? = null


    open fun provideTabLayoutOptions(): TabConfig.TabConfigBuilder? {
        return TabConfig.TabConfigBuilder().withAllCaps(false)
    }

    fun setLayout(layout: Int) {
        this.layout = layout
    }

    @Suppress("DEPRECATION")
    private fun setSlidingTabLayout() {
        tabsBuilder = provideTabLayoutOptions()

        tabsBuilder?.apply {
            // With a single page the builder is disabled, and the method returns before withMode
            // and withViewPager run, so the pager is never handed to it.
            if (pagerAdapter != null && pagerAdapter?.count == 1) {
                withEnabled(false)
                return
            }
            // An adapter's selectedIndex is passed straight to withMode. Otherwise the page count
            // decides: 5 pages give mode 0, while 4 pages give mode 1.
            if (pagerAdapter?.selectedIndex != null) {
                pagerAdapter?.selectedIndex?.let {
                    tabsBuilder?.withMode(it)
                }
            } else {
                if ((pagerAdapter?.count ?: 0) > MAX_PAGES_BEFORE_SCROLL) {
                    tabsBuilder?.withMode(0)
                } else {
                    tabsBuilder?.withMode(1)
                }
            }

            tabsBuilder?.withViewPager(pager)
        }
    }

    override fun hasTabLayout(): TabConfig? {
        // Fewer than two pages, including a null adapter, means no tab layout. Before init has
        // run, tabsBuilder is still null, so the result is null too.
        if (::pager.isInitialized && (pager.adapter?.count ?: 0) < 2) {
            return null
        }
        // Builds a new TabConfig from the builder's current state on every call.
        return tabsBuilder?.build()
    }

    fun init() {
        hasSlided = false
        pager.adapter = pagerAdapter
        // setUpTabIcons runs after the adapter is attached, so overrides can read pager.adapter.
        setUpTabIcons()
        setSlidingTabLayout()
        pager.applyNavBarPadding()
    }

    open fun setUpTabIcons() {
    }

    abstract fun buildAdapter(): TabPagerAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Built once per fragment instance and reused by every later view from onCreateView.
        pagerAdapter = buildAdapter()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        if (layout == null) {
            layout = R.layout.pager_tab_fragment
        }
        // layout is non-null here because the branch above fills in the default.
        val v = inflater.inflate(layout!!, container, false)
        pager = v.findViewById(R.id.pager)
        init()
        return v
    }

    /**
     * With this behavior only the current page reaches RESUMED, and the others stay at STARTED.
     */
    abstract class TabPagerAdapter(fm: FragmentManager) : FragmentStatePagerAdapter(fm, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
        open val selectedIndex: Int? = null

        abstract override fun getCount(): Int
        /**
         * super is not called, so the fragment state saved by FragmentStatePagerAdapter is never
         * restored into the pages.
         */
        override fun restoreState(state: Parcelable?, loader: ClassLoader?) {
            // Saved state is intentionally ignored
        }
    }

    companion object {
        private const val MAX_PAGES_BEFORE_SCROLL = 4
    }
}
