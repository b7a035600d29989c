package com.calberio.core.utilities.fragment

import android.content.Context
import android.util.AttributeSet
import androidx.viewpager.widget.ViewPager

/**
 * The pager of the tabbed screens ([PagerTabFragment], layout pager_tab_fragment). The app ships
 * no right-to-left language, so its pages keep the adapter's order.
 */
class RtlViewPager @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : ViewPager(context, attrs)
